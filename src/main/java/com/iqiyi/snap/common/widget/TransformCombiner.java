/*
 * A stateless BiFunction that turns two consecutive touch events into one TrsImageView.Transform
 * using Transform.fromEvents. Being stateless, it is shared through INSTANCE.
 */
package com.iqiyi.snap.common.widget;

import io.reactivex.functions.BiFunction;

final class TransformCombiner<T1, T2, R> implements BiFunction<TrsImageView.TouchEvent, TrsImageView.TouchEvent, TrsImageView.Transform> {
    public static final TransformCombiner INSTANCE = new TransformCombiner();

    @Override
    public final TrsImageView.Transform apply(TrsImageView.TouchEvent prev, TrsImageView.TouchEvent cur) {
        return TrsImageView.Transform.fromEvents(prev, cur);
    }
}
