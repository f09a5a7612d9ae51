/*
 * An RxJava Function that maps a touch event to the first stream of points, which ends as soon as
 * either the second or the third stream emits. The untyped apply casts to the typed overload.
 */
package com.iqiyi.snap.common.widget;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

final class ObservableMergeMapper<T, R> implements Function {
    final Observable first;
    final Observable second;
    final Observable third;

    ObservableMergeMapper(Observable first, Observable second, Observable third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Observable<TrsImageView.Point> apply(TrsImageView.TouchEvent event) {
        // Chaining two takeUntil calls stops the stream at whichever of second or third fires
        // first.
        return this.first.takeUntil(this.second).takeUntil(this.third);
    }

    @Override
    public Object apply(Object o) {
        return apply((TrsImageView.TouchEvent) o);
    }
}
