/*
 * RxJava predicate that keeps only ACTION_POINTER_UP events, which happen when a non-primary
 * pointer lifts. A shared static instance is provided.
 */
package com.iqiyi.snap.common.widget;

import android.view.MotionEvent;

import io.reactivex.functions.Predicate;

final class PointerUpFilter<T> implements Predicate<TrsImageView.TouchEvent> {
    public static final PointerUpFilter instance = new PointerUpFilter<>();

    @Override
    public final boolean test(TrsImageView.TouchEvent e) {
        return e.getAction() == MotionEvent.ACTION_POINTER_UP;
    }
}
