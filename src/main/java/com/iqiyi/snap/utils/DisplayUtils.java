/*
 * Reads display sizes either from the context's resource metrics or from the WindowManager's
 * default display, and converts dp to pixels. dp2px, dip2px and dipToPx are aliases of dpToPx. The
 * two height methods that use the WindowManager fall back to the resource metrics when the service
 * is unavailable. The bar-height methods look up system dimension resources by name.
 */
package com.iqiyi.snap.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. With
        // density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which is 28 px. For negative values the
        // cast truncates toward zero, so -10 dp gives -27.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 可见区域高度，不含导航栏 */
    public static int getVisibleScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the resource metrics height is returned instead.
        if (wm == null) {
            return getScreenHeight(context);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** 屏幕物理高度，含导航栏 */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Same fallback as above, so here the result may not include the navigation bar.
        if (wm == null) {
            return getScreenHeight(context);
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system dimension is not found the status bar is assumed to be 20 dp, converted
        // with the current density.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : dpToPx(context, 20);
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the system dimension is not found, unlike the status bar's 20 dp
        // fallback.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
