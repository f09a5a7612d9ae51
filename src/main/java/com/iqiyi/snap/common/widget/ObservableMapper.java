package com.iqiyi.snap.common.widget;

import io.reactivex.functions.Function;

final class ObservableMapper<T, R> implements Function {
    final d.a.p first;
    final d.a.p second;

    ObservableMapper(d.a.p first, d.a.p second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The event is not read. The result depends only on first followed by second.
     */
    public final d.a.p<TrsImageView.Transform> apply(TrsImageView.TouchEvent event) {
        return this.first.c(this.second);
    }

    @Override
    public Object apply(Object o) {
        return apply((TrsImageView.TouchEvent) o);
    }
}
