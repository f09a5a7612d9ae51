package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

import d.a.d.e_2;
import d.a.d.h_2;
import d.a.p;
import d.a.s;
import d.a.t;
import d.a.u;

/**
 * Transformer that opens the crop screen for each upstream path and emits the cropped result's
 * path to the last subscriber.
 */
final class SelectImageObservable implements t<String, String> {
    private u<? super String> emitter;
    final BaseUiFragment host;

    @Override
    public s<String> a(p<String> upstream) {
        BaseUiFragment baseUiFragment = this.host;
        upstream.d((e_2<String>) str -> {
            baseUiFragment.startActivityForUriResult(CropImageFragment.Companion.buildUri(str, true)).a((h_2<BaseFragment.ActivityResult>) result -> {
                // Only RESULT_OK (-1) passes; the path is then read from the result intent under
                // the crop screen's result key.
                return result != null && result.resultCode == -1;
            }).c(result -> result.data.getStringExtra(CropImageFragment.Companion.getResultKey())).a(path -> {
                u emitter = this.emitter;
                // Paths that arrive before a subscriber attaches are dropped.
                if (emitter != null) {
                    emitter.h(path);
                }
            }, e -> e.printStackTrace());
        });
        return observer -> this.emitter = observer;
    }

    SelectImageObservable(BaseUiFragment baseUiFragment) {
        this.host = baseUiFragment;
        this.emitter = null;
    }
}
