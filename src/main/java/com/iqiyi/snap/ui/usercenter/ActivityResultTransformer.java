package com.iqiyi.snap.ui.usercenter;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import d.a.p;
import d.a.t;

final class ActivityResultTransformer<Upstream, Downstream> implements t<String, String> {
    final Fragment fragment;
    final boolean isAvatar;
    final int requestCode;

    ActivityResultTransformer(Fragment fragment, boolean isAvatar, int requestCode) {
        this.fragment = fragment;
        this.isAvatar = isAvatar;
        this.requestCode = requestCode;
    }

    @Override
    public final p<String> a(p<String> observable) {
        observable.d(new ImagePathConsumer(this));
        return ActivityResultHelper.observeResult(fragment)
                .a(new ActivityResultOkFilter(this))
                .f(IntentPathExtractor.INSTANCE);
    }
}
