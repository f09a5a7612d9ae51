/*
 * Rx filter that keeps an activity result only when its request code equals the owning
 * PhotoPickTransformer's code and its result code is RESULT_OK. PhotoPickTransformer applies it
 * first in its result chain.
 */
package com.iqiyi.snap.utils;

import android.app.Activity;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Predicate;

final class ActivityResultPredicate<T> implements Predicate<ActivityResult> {
    /**
     * Read on every test, so results are matched against this transformer's request code.
     */
    final PhotoPickTransformer request;

    ActivityResultPredicate(PhotoPickTransformer request) {
        this.request = request;
    }

    @Override
    public final boolean test(ActivityResult it) {
        boolean matches;
        // Passes only results for this transformer's request code with RESULT_OK. Cancelled
        // results are dropped.
        if(it.requestCode == this.request.requestCode && it.resultCode == Activity.RESULT_OK) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }
}
