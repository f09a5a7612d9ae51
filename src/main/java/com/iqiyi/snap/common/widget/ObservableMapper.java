/*
 * An RxJava Function that maps any touch event to the first stream, cut off when the second emits.
 * The event's value is not used. The untyped apply casts to reach the typed one.
 */
package com.iqiyi.snap.common.widget;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

final class ObservableMapper<T, R> implements Function {
    final Observable first;
    final Observable second;

    ObservableMapper(Observable first, Observable second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The same observable pair is reused for every event, so each result is a new takeUntil view
     * of the same first stream.
     */
    public final Observable<TrsImageView.Transform> apply(TrsImageView.TouchEvent event) {
        return this.first.takeUntil(this.second);
    }

    @Override
    public Object apply(Object o) {
        return apply((TrsImageView.TouchEvent) o);
    }
}
