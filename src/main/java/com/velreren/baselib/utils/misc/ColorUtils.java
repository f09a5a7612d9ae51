/*
 * Parses color strings with Color.parseColor, falling back to a default instead of throwing when
 * the string is null, empty or unparseable.
 */
package com.velreren.baselib.utils.misc;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * See {@link Color}.
 */
public class ColorUtils {

    /**
     * See {@link Color#parseColor}.
     */
    public static int parseColor(String colorString) {
        // Failure yields 0, the same value as a parsed "#00000000", so the two cannot be told
        // apart.
        return parseColorOrDefault(colorString, 0);
    }

    /**
     * See {@link Color#parseColor}.
     */
    public static int parseColorOrDefault(String colorString, int defaultColor) {
        try {
            if (!TextUtils.isEmpty(colorString)) {
                return Color.parseColor(colorString);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return defaultColor;
    }
}
