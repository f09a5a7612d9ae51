/*
 * Compares floats within 0.00001, counting two NaNs as equal and a NaN as unequal to any number.
 */
package com.velreren.share.util;

public final class FloatUtils {

    /**
     * float类型比较大小
     */
    public static boolean floatEquals(float value, float value2) {
        if (Float.isNaN(value) || Float.isNaN(value2)) {
            return Float.isNaN(value) && Float.isNaN(value2);
        }
        return Math.abs(value2 - value) < 0.00001f;
    }
}
