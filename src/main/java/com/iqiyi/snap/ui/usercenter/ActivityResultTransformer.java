/*
 * Turns a stream of image paths into a stream of paths read back from the fragment's activity
 * results, filtered by ActivityResultOkFilter and mapped by IntentPathExtractor.
 */
package com.iqiyi.snap.ui.usercenter;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

final class ActivityResultTransformer<Upstream, Downstream> implements ObservableTransformer<String, String> {
    final Fragment fragment;
    final boolean isAvatar;
    final int requestCode;

    ActivityResultTransformer(Fragment fragment, boolean isAvatar, int requestCode) {
        this.fragment = fragment;
        this.isAvatar = isAvatar;
        this.requestCode = requestCode;
    }

    @Override
    public final Observable<String> apply(Observable<String> observable) {
        // The upstream is subscribed as soon as apply runs, not when the returned stream is
        // subscribed, and its items never reach the returned stream.
        observable.subscribe(new ImagePathConsumer(this));
        return ActivityResultHelper.observeResult(fragment)
                .filter(new ActivityResultOkFilter(this))
                .map(IntentPathExtractor.INSTANCE);
    }
}
