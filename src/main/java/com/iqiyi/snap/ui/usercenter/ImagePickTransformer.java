/*
 * Rx transformer that turns a stream of image paths into picker results: each upstream path opens
 * a preview screen for result, and the returned stream carries the path sent back by a screen that
 * answered this request code with OK.
 */
package com.iqiyi.snap.ui.usercenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import kotlin.jvm.internal.Intrinsics;

final class ImagePickTransformer<Upstream, Downstream> implements ObservableTransformer<String, String> {
    final Fragment fragment;
    final boolean withCrop;
    final View sharedView;
    final int requestCode;

    ImagePickTransformer(Fragment fragment, boolean z, View view, int i) {
        this.fragment = fragment;
        this.withCrop = z;
        this.sharedView = view;
        this.requestCode = i;
    }

    @Override
    public final Observable<String> apply(Observable<String> upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        // Subscribes at once and drops the subscription, so launches follow upstream paths whether
        // or not anyone subscribes to the returned stream.
        upstream.subscribe(new ImageTransitionConsumer(this));
        return ActivityResultHelper.observeResult(fragment).filter(new ResultFilter(this)).map(ResultKeyMapper.INSTANCE);
    }
}
