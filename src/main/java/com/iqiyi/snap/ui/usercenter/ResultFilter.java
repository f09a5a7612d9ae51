package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes only results for this transformer's request code that returned RESULT_OK. Cancelled
 * results are dropped.
 */
final class ResultFilter<T> implements Predicate<ActivityResult> {
    final ImagePickTransformer transformer;

    ResultFilter(ImagePickTransformer imagePickTransformer) {
        this.transformer = imagePickTransformer;
    }

    @Override
    public final boolean test(ActivityResult it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.requestCode == this.transformer.requestCode && it.resultCode == Activity.RESULT_OK;
    }
}
