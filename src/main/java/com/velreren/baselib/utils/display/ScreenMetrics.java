/*
 * Reports the screen width and height in pixels for the current orientation, caching measured
 * values separately for portrait and landscape in static fields. The real height read through
 * getRealMetrics includes system decorations. getNavigationBarHeight takes the difference between
 * that real height and the application height. Display reads go through the WindowManager's
 * default display, and failures are logged or yield zero rather than being thrown.
 */
package com.velreren.baselib.utils.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velreren.baselib.utils.ExceptionLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.basecore.sharedpref.ExceptionUtils;

/**
 *
 * 整个应用的屏幕状态信息
 *
 */
public class ScreenMetrics {

    /**
     * Cached sizes in pixels, one per orientation; zero means not yet measured, because
     * getScreenWidth and getScreenHeight recompute any value at or below zero.
     */
    private static int portraitWidth;

    private static int portraitHeight;

    private static int landscapeWidth;

    private static int landscapeHeight;

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        // The orientation is read from the context's configuration on each call, so after a
        // rotation the other cache slot is used instead of the stale dimensions.
        final boolean isLandscape = isLandscape(context);
        int height = isLandscape ? landscapeHeight : portraitHeight;
        // A measured 0 (no WindowManager or a failed read) is stored too, but the <= 0 check makes
        // the next call measure again.
        if (height <= 0) {
            height = computeScreenHeight(context);
            if (isLandscape) {
                landscapeHeight = height;
            } else {
                portraitHeight = height;
            }
        }
        return height;
    }

    /**
     * Fills dm in place. If the context is null, the service is missing or getMetrics throws, dm
     * keeps its default fields and callers read 0 pixels.
     */
    private static void loadDisplayMetrics(Context context, DisplayMetrics dm) {
        if (context == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            try {
                wm.getDefaultDisplay().getMetrics(dm);
            } catch (RuntimeException e) {
                ExceptionUtils.logAndReport(e);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static int computeScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        loadDisplayMetrics(context, dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕的物理高度
     */
    @SuppressWarnings("deprecation")
    public static int getRealScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display;
        try {
            // A null context or a missing window service throws here, and that is reported as a
            // height of 0.
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        } catch (RuntimeException e) {
            return 0;
        }
        // getRealMetrics is public from API 17 (JELLY_BEAN_MR1). Older levels try the same method
        // by reflection and, if that fails, fall back to getMetrics, which leaves out system
        // decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            try {
                @SuppressLint("PrivateApi") 
                Class<?> cls = Class.forName("android.view.Display");
                Method method = cls.getDeclaredMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (NoSuchMethodException | ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                ExceptionLogger.logException(e);
                display.getMetrics(dm);
            }
        }
        return dm.heightPixels;
    }

    /**
     * 获取NavigationBar高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Example: a real height of 2340 and an application height of 2214 give 126. The result is
        // 0 when nothing is hidden, and negative if getRealScreenHeight returned 0.
        int realHeight = getRealScreenHeight(context);
        int originHeight = computeScreenHeight(context);
        return realHeight - originHeight;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Same per-orientation caching as getScreenHeight, using the width fields.
        final boolean isLandscape = isLandscape(context);
        int width = isLandscape ? landscapeWidth : portraitWidth;
        if (width <= 0) {
            width = computeScreenWidth(context);
            if (isLandscape) {
                landscapeWidth = width;
            } else {
                portraitWidth = width;
            }
        }
        return width;
    }

    @SuppressWarnings("deprecation")
    public static int computeScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        loadDisplayMetrics(context, dm);
        return dm.widthPixels;
    }

    /*
     * 当前设备是否横屏
     */

    public static boolean isLandscape(Context context) {
        Resources resources;
        // A null context or null resources counts as portrait; assigning inside the condition
        // reads getResources only once.
        if (context == null || (resources = context.getResources()) == null) {
            return false;
        }

        // Any orientation value other than landscape, including undefined, yields false.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
