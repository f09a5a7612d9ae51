/*
 * Applies a requested screen orientation to an activity, and wraps the call in opaque and
 * translucent window conversions when every condition checked in setOrientationSafely holds. The
 * conversions go through non-public Activity methods reached by reflection. Each Method is looked
 * up on first use and cached in a static field that all callers share. Reflective lookup and
 * invocation failures are logged through ExceptionLogger and swallowed, so the orientation call is
 * still attempted after a failed conversion.
 */
package com.velreren.baselib.utils.display;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.velreren.baselib.utils.ExceptionLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 *
 * On Android 8.0 with a target SDK above 26, a translucent or floating activity is
 * converted to opaque while a fixed orientation is set, then back to translucent.
 *
 */
public class ActivityOrientationHelper
{
    /**
     * All four conditions must hold for the workaround: the device runs exactly API 26
     * (VERSION_CODES.O), the app targets a higher level, the orientation is a fixed portrait or
     * landscape value, and the theme is translucent or floating. For example,
     * SCREEN_ORIENTATION_UNSPECIFIED fails the third check and takes the plain call in the else
     * branch.
     */
    public static void setOrientationSafely(Activity activity, int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && activity.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.O &&
            requiresOrientationWorkaround(requestedOrientation) && isTranslucentOrFloating(activity)) {
            // Order matters: the window is opaque while setRequestedOrientation runs and is made
            // translucent again afterwards. applyRequestedOrientation catches RuntimeException, so
            // the third step is reached even if the platform rejects the orientation.
            clearTranslucent(activity);
            applyRequestedOrientation(activity, requestedOrientation);
            convertToTranslucent(activity);
        } else {
            applyRequestedOrientation(activity, requestedOrientation);
        }
    }

    /**
     * True only for the fixed values listed in isLandscapeOrientation and isPortraitOrientation;
     * SCREEN_ORIENTATION_SENSOR, SCREEN_ORIENTATION_UNSPECIFIED and similar non-fixed values
     * return false, so they never trigger the workaround.
     */
    public static boolean requiresOrientationWorkaround(int orientation) {
        return isLandscapeOrientation(orientation) || isPortraitOrientation(orientation);
    }

    /**
     * Any RuntimeException from setRequestedOrientation, including IllegalStateException, is
     * logged instead of propagated, so callers never see a failure here.
     */
    private static void applyRequestedOrientation(Activity activity, int requestedOrientation) {
        try {
            activity.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            ExceptionLogger.logException(e);
        } catch (RuntimeException e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * USER_LANDSCAPE is compared only on API 18 (JELLY_BEAN_MR2) and up, the level that added that
     * constant; below it the value never counts as landscape.
     */
    private static boolean isLandscapeOrientation(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
            orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    }

    /**
     * Cached reflective handle to Activity.getActivityOptions, filled by the first successful
     * getActivityOptions call and reused afterwards.
     */
    private static Method getActivityOptionsMethod;

    /**
     * Returns the Boolean result of the non-public Activity.convertToTranslucent, or false when
     * the class or method is missing or the call throws a checked reflection exception. From API
     * 21 (LOLLIPOP) the method takes the listener plus ActivityOptions, and before that only the
     * listener, so the same version check picks both the parameter array and the invoke form.
     */
    private static boolean convertToTranslucent(Activity activity) {
        try {
            // The listener type is loaded by name on every call, even when the Method is already
            // cached, because the proxy below needs its Class object.
            Class<?> translucentConversionListenerClazz = Class.forName("android.app.Activity$TranslucentConversionListener");
            if (convertToTranslucentMethod == null) {
                Class[] params;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    params = new Class[2];
                    params[0] = translucentConversionListenerClazz;
                    params[1] = ActivityOptions.class;
                } else {
                    params = new Class[1];
                    params[0] = translucentConversionListenerClazz;
                }
                // getDeclaredMethod plus setAccessible(true) reaches the non-public method; after
                // one success the lookup is skipped for the rest of the process.
                convertToTranslucentMethod = Activity.class.getDeclaredMethod("convertToTranslucent", params);
                convertToTranslucentMethod.setAccessible(true);
            }
            NoOpInvocationHandler mNoOpInvocationHandler = new NoOpInvocationHandler();
            // The proxy implements exactly the interface declared as the first parameter, which
            // lets it pass the reflective type check; NoOpInvocationHandler makes every callback
            // it receives return null and do nothing.
            Object translucentConversionListener = Proxy.newProxyInstance(translucentConversionListenerClazz.getClassLoader(), new Class[]{translucentConversionListenerClazz}, mNoOpInvocationHandler);
            Object obj = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The activity's own options are passed back in; getActivityOptions yields null if
                // its lookup or call fails.
                ActivityOptions activityOptions = getActivityOptions(activity);
                obj = convertToTranslucentMethod.invoke(activity, translucentConversionListener, activityOptions);
            } else {
                obj = convertToTranslucentMethod.invoke(activity, translucentConversionListener);
            }
            return (Boolean) obj;

        } catch (ClassNotFoundException e) {
            ExceptionLogger.logException(e);
        } catch (NoSuchMethodException e) {
            ExceptionLogger.logException(e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.logException(e);
        } catch (InvocationTargetException e) {
            ExceptionLogger.logException(e);
        }
        return false;
    }

    /**
     * Reads the activity's ActivityOptions through the non-public getActivityOptions, caching the
     * Method in getActivityOptionsMethod; returns null when the lookup or call fails.
     */
    private static ActivityOptions getActivityOptions(Activity mActivity) {
        ActivityOptions activityOptions = null;
        try {
            if (getActivityOptionsMethod == null) {
                getActivityOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions");
                getActivityOptionsMethod.setAccessible(true);
            }
            activityOptions = (ActivityOptions) getActivityOptionsMethod.invoke(mActivity);
        } catch (NoSuchMethodException e) {
            ExceptionLogger.logException(e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.logException(e);
        } catch (InvocationTargetException e) {
            ExceptionLogger.logException(e);
        }
        return activityOptions;
    }

    /**
     * Cached handle to Activity.convertFromTranslucent, set by the first successful
     * clearTranslucent call.
     */
    private static Method convertFromTranslucentMethod;

    /**
     * Makes the window opaque through the non-public convertFromTranslucent. Its return value is
     * ignored and failures are only logged, so setOrientationSafely continues either way.
     */
    private static void clearTranslucent(Activity activity) {
        try {
            if (convertFromTranslucentMethod == null) {
                convertFromTranslucentMethod = Activity.class.getDeclaredMethod("convertFromTranslucent");
                convertFromTranslucentMethod.setAccessible(true);
            }
            convertFromTranslucentMethod.invoke(activity);
        } catch (NoSuchMethodException e) {
            ExceptionLogger.logException(e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.logException(e);
        } catch (InvocationTargetException e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Cached handle to convertToTranslucent; its parameter list depends on the API level, which is
     * fixed for a process, so one cached form is enough.
     */
    private static Method convertToTranslucentMethod;

    /**
     * Same structure as isLandscapeOrientation: USER_PORTRAIT counts only from API 18.
     */
    private static boolean isPortraitOrientation(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
            orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
            orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        // Positions in this array are the indices read below: 0 is translucent, 1 is
        // swipe-to-dismiss and 2 is floating.
        int[] styleable = {android.R.attr.windowIsTranslucent, android.R.attr.windowSwipeToDismiss, android.R.attr.windowIsFloating};
        TypedArray ta = activity.obtainStyledAttributes(styleable);
        boolean translucentOrFloating = ta.getBoolean(0, false);
        // Swipe-to-dismiss counts only when the theme sets no windowIsTranslucent value at all, so
        // an explicit windowIsTranslucent of false overrides it.
        boolean swipeToDismiss = !ta.hasValue(0) && ta.getBoolean(1, false);
        // Example: a dialog theme with windowIsFloating true and windowIsTranslucent false returns
        // true through index 2.
        boolean result = ta.getBoolean(2, false) || translucentOrFloating || swipeToDismiss;
        // The TypedArray is recycled after all three reads and before returning.
        ta.recycle();
        return result;
    }
}
