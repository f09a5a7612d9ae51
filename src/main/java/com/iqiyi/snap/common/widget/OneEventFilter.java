package com.iqiyi.snap.common.widget;

import io.reactivex.functions.Predicate;

final class OneEventFilter<T> implements Predicate<TrsImageView.TouchEvent> {
    public static final OneEventFilter INSTANCE = new OneEventFilter();

    @Override
    public final boolean test(TrsImageView.TouchEvent event) {
        // Passes only events whose action equals 1.
        return event.getAction() == 1;
    }
}
