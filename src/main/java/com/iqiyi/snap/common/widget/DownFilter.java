/*
 * Passes only touch events whose action equals ACTION_DOWN, the first finger touching, so a
 * TouchEvent stream can start a gesture there.
 */
package com.iqiyi.snap.common.widget;

import android.view.MotionEvent;

import io.reactivex.functions.Predicate;

final class DownFilter<T> implements Predicate<TrsImageView.TouchEvent> {
    public static final DownFilter INSTANCE = new DownFilter();

    @Override
    public final boolean test(TrsImageView.TouchEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
