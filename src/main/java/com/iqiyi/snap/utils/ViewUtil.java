/*
 * View helpers: unique view ids on any API level, status bar height with fallbacks, dp-to-pixel
 * conversion, a shared do-nothing click listener and asset typeface loading.
 */
package com.iqiyi.snap.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import com.iqiyi.snap.app.SnapApplication;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtil {

    public static int generateViewId() {
        // API 17 and later use the platform generator. Older versions use the local counter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            return nextId();
        }
    }

    /**
     * Starts at 1. Ids from this counter stay between 1 and 0x00FFFFFF.
     */
    private static final AtomicInteger sIdGenerator = new AtomicInteger(1);

    /**
     * Generates a value that can be used as a {@link View} ID where
     * {@link View#generateViewId()} is not available.
     *
     * @return a generated view ID.
     */
    private static int nextId() {

        for (; ; ) {
            // Returns the current value and advances the counter, retrying when another thread
            // changed it first. E.g. at 0x00FFFFFF it returns that value and stores 1.
            final int result = sIdGenerator.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sIdGenerator.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            // A null context falls back to the application context.
            context = SnapApplication.getInstance();
        }
        int result = 0;
        // Looks up the system "status_bar_height" dimension by name. A resource id of 0 means not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            try {
                // Second attempt reads the id through reflection on the platform's internal
                // dimension class. If that throws, the height falls back to 20dp.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                resourceId = Integer.parseInt(field.get(obj).toString());
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e1) {
                e1.printStackTrace();
                result = dpToPx(context, 20);
            }
        }
        return result;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. E.g. 3dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * One shared instance, for views that must consume clicks without acting on them.
     */
    public static final View.OnClickListener NO_OP_CLICK_LISTENER = new NoOpClickListener();

    public static class NoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }

    public static Typeface loadTypeface(Context context, String fontPath) {
        // fontPath is relative to the app's assets folder.
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

}
