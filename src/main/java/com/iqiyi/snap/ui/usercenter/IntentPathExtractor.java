/*
 * Last step of ActivityResultTransformer's stream: reads the image path from the result intent's
 * extra named by CropImageFragment's keyPath name.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Function;

final class IntentPathExtractor<T, R> implements Function<ActivityResult, String> {
    public static final IntentPathExtractor INSTANCE = new IntentPathExtractor<>();

    IntentPathExtractor() {
    }

    @Override
    public final String apply(ActivityResult it) {
        return it.data.getStringExtra(CropImageFragment.Companion.getKeyPathName());
    }
}
