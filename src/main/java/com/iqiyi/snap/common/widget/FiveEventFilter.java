package com.iqiyi.snap.common.widget;

import io.reactivex.functions.Predicate;

final class FiveEventFilter<T> implements Predicate<TrsImageView.TouchEvent> {
    public static final FiveEventFilter INSTANCE = new FiveEventFilter();

    @Override
    public final boolean test(TrsImageView.TouchEvent event) {
        // Passes only events whose action equals 5.
        return event.getAction() == 5;
    }
}
