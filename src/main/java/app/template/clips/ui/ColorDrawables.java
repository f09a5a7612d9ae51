/*
 * Builds a ColorDrawable from a color resource id: ContextCompat resolves the resource to an ARGB
 * int for the given context, which is then wrapped.
 */
package app.template.clips.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

public final class ColorDrawables {
    /**
     * The color parameter is a resource id, not a color value.
     */
    public static final ColorDrawable colorDrawable(Context context, int color) {
        return buildColorDrawable(context, color);
    }

    private static final ColorDrawable buildColorDrawable(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        return new ColorDrawable(color);
    }

}
