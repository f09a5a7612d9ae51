package com.velreren.baselib.utils.misc;

/**
 * see {@link Float}.
 */
public final class FloatUtils {

    /**
     * Check float is equals.
     *
     * @param lhs float 1
     * @param rhs float 2
     * @return true, the same.
     */
    public static boolean isFloatEqual(float lhs, float rhs) {
        // Uses an absolute tolerance, so 1.0f and 1.000001f count as equal.
        if (!Float.isNaN(lhs) && !Float.isNaN(rhs)) {
            return Math.abs(rhs - lhs) < 0.00001f;
        }
        // Unlike ==, two NaNs count as equal here.
        return Float.isNaN(lhs) && Float.isNaN(rhs);
    }
}
