/*
 * Passes only touch events whose action equals ACTION_POINTER_DOWN, that is, a further finger
 * touching while one is already down.
 */
package com.iqiyi.snap.common.widget;

import android.view.MotionEvent;

import io.reactivex.functions.Predicate;

final class PointerDownFilter<T> implements Predicate<TrsImageView.TouchEvent> {
    public static final PointerDownFilter INSTANCE = new PointerDownFilter();

    @Override
    public final boolean test(TrsImageView.TouchEvent event) {
        return event.getAction() == MotionEvent.ACTION_POINTER_DOWN;
    }
}
