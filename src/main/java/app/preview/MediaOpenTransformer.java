/*
 * Wires the media pick round trip. apply subscribes the upstream so each item opens the picker
 * through MediaOpenConsumer, then returns the fragment's results filtered by MediaResultFilter and
 * mapped by MediaPathMapper to the media_path string.
 */
package app.preview;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableTransformer;

final class MediaOpenTransformer implements ObservableTransformer {
    final Fragment fragment;
    final boolean flag;
    final String rpage;
    final String block;
    final String rseat;
    final int requestCode;

    MediaOpenTransformer(Fragment fragment, boolean flag, String rpage, String block, String rseat, int requestCode) {
        this.fragment = fragment;
        this.flag = flag;
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.requestCode = requestCode;
    }

    @Override
    public final Observable apply(Observable upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        // Subscribing here starts the picker flow when the transformer is applied, whether or not
        // the returned stream is ever subscribed.
        upstream.subscribe(new MediaOpenConsumer(this));
        return ActivityResultHelper.observeResult(this.fragment)
                .filter(new MediaResultFilter(this))
                .map(MediaPathMapper.INSTANCE);
    }
}
