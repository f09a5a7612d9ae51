package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Function;

/**
 * Maps every click to a 90 degree rotation step.
 */
final class RotationAngleMapper<T, R> implements Function<Object, Integer> {
    public static final RotationAngleMapper INSTANCE = new RotationAngleMapper();

    RotationAngleMapper() {
    }

    @Override
    public final Integer apply(Object obj) {
        return Integer.valueOf(90);
    }
}
