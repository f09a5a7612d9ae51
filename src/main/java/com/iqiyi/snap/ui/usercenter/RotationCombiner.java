/*
 * Accumulator for the crop screen's rotation scan: adds each new step to the running angle and
 * wraps at 360, e.g. 270 and 90 give 0; apply casts both arguments to Integer.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.BiFunction;

final class RotationCombiner<T1, T2, R> implements BiFunction {
    public static final RotationCombiner INSTANCE = new RotationCombiner();

    RotationCombiner() {
    }

    public final Integer combineRotation(Integer rot, Integer degree) {
        return Integer.valueOf((degree.intValue() + rot.intValue()) % 360);
    }

    @Override
    public Object apply(Object rot, Object degree) {
        return combineRotation((Integer) rot, (Integer) degree);
    }
}
