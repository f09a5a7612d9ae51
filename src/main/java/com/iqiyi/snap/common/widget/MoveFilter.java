/*
 * RxJava predicate that passes only touch events whose action is ACTION_MOVE. A shared static
 * instance is provided.
 */
package com.iqiyi.snap.common.widget;

import android.view.MotionEvent;

import io.reactivex.functions.Predicate;

final class MoveFilter<T> implements Predicate<TrsImageView.TouchEvent> {
    public static final MoveFilter instance = new MoveFilter<>();

    @Override
    public final boolean test(TrsImageView.TouchEvent e) {
        return e.getAction() == MotionEvent.ACTION_MOVE;
    }
}
