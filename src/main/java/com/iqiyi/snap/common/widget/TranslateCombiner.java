/*
 * A stateless BiFunction that gives the offset from the previous touch point to the current one
 * via offsetTo. It is shared through INSTANCE.
 */
package com.iqiyi.snap.common.widget;

import io.reactivex.functions.BiFunction;

final class TranslateCombiner<T1, T2, R> implements BiFunction<TrsImageView.TouchEvent, TrsImageView.TouchEvent, TrsImageView.Point> {
    public static final TranslateCombiner INSTANCE = new TranslateCombiner();

    @Override
    public final TrsImageView.Point apply(TrsImageView.TouchEvent prev, TrsImageView.TouchEvent cur) {
        return prev.getPoint().offsetTo(cur.getPoint());
    }
}
