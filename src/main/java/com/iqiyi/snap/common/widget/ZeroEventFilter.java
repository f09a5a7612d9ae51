package com.iqiyi.snap.common.widget;

import io.reactivex.functions.Predicate;

final class ZeroEventFilter<T> implements Predicate<TrsImageView.TouchEvent> {
    public static final ZeroEventFilter INSTANCE = new ZeroEventFilter();

    @Override
    public final boolean test(TrsImageView.TouchEvent event) {
        // Passes only events whose action equals 0.
        return event.getAction() == 0;
    }
}
