package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    /**
     * Convert Dp to pixel.
     *
     * @param context the context, or null to use the system resources
     * @param dp      value in device-independent pixels
     * @return the value in pixels
     */
    public static int dpToPx(Context context, float dp) {
        final Resources resources = context == null ? Resources.getSystem() : context.getResources();
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. 3dp at density 1.5 is 4.5, giving 5px.
        return (int) (dp * scale + 0.5f);
    }
}
