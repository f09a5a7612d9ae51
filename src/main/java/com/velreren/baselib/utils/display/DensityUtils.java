/*
 * Converts density-independent pixels to whole pixels and inflates layouts. When no context or
 * resources are available, it falls back to the system Resources.
 */
package com.velreren.baselib.utils.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.velreren.basecore.sharedpref.ExceptionUtils;

/**
 *
 * 像素转换工具类
 *
 */
public class DensityUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext = null;

    /**
     * Uses the stored application context, or the system's metrics while none is stored.
     */
    public static int dipToPx(float dip) {
        DisplayMetrics dm = getDisplayMetrics(appContext);
        float scale = dm != null ? dm.density : 0.0f;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * scale + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        // A null context falls through to the stored application context.
        if (context == null) return dipToPx(dip);
        DisplayMetrics dm = getDisplayMetrics(context);
        float scale = dm != null ? dm.density : 0.0f;
        return (int) (dip * scale + 0.5f);
    }

    private static DisplayMetrics getDisplayMetrics(final Context context) {
        // Fallback order is the given context's resources, then Resources.getSystem(); null is
        // returned only when both are missing.
        if (context == null) return Resources.getSystem().getDisplayMetrics();
        Resources source = context.getResources();
        if (source == null) source = Resources.getSystem();
        if (source == null) return null;
        return source.getDisplayMetrics();
    }

    /**
     * Returns null after logging and reporting any RuntimeException thrown by inflation, so
     * callers must check the result for null.
     */
    public static View inflateView(Context context, int layout, ViewGroup view) {
        View v = null;
        try {
            v = View.inflate(context, layout, view);
        } catch (RuntimeException e) {
            ExceptionUtils.logAndReport(e);
        }
        return v;

    }

}
