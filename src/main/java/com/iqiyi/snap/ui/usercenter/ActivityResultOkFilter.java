/*
 * A predicate that keeps an activity result only when its request code equals the host
 * transformer's request code and its result code is RESULT_OK.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Predicate;

final class ActivityResultOkFilter<T> implements Predicate<ActivityResult> {
    final ActivityResultTransformer host;
    ActivityResultOkFilter(
            ActivityResultTransformer host
    ) {
        this.host = host;
    }

    @Override
    public final boolean test(ActivityResult it) {
        // Results with another request code or result code are dropped.
        return it.requestCode == this.host.requestCode && it.resultCode == Activity.RESULT_OK;

    }
}
