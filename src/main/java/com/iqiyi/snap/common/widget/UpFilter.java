/*
 * Passes only touch events whose action equals ACTION_UP, the last finger leaving the screen.
 */
package com.iqiyi.snap.common.widget;

import android.view.MotionEvent;

import io.reactivex.functions.Predicate;

final class UpFilter<T> implements Predicate<TrsImageView.TouchEvent> {
    public static final UpFilter INSTANCE = new UpFilter();

    @Override
    public final boolean test(TrsImageView.TouchEvent event) {
        return event.getAction() == MotionEvent.ACTION_UP;
    }
}
