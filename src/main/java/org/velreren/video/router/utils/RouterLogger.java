package org.velreren.video.router.utils;

import android.util.Log;

/**
 * Log lines of the router, formatted with String.format; debug lines only in debug mode. A log
 * callback set through DebugUtils receives them instead of android.util.Log.
 */
public class RouterLogger {
    private static final String TAG = "QYRouter";

    public static boolean isDebug() {
        return DebugUtils.isDebug();
    }

    public static void debug(String format, Object... args) {
        if (isDebug()) {
            print(Log.DEBUG, format, args);
        }
    }

    public static void error(String format, Object... args) {
        print(Log.ERROR, format, args);
    }

    private static void print(int priority, String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        DebugUtils.LogCallback callback = DebugUtils.getLogCallback();
        if (callback != null) {
            callback.log(TAG, msg);
        } else {
            Log.println(priority, TAG, msg);
        }
    }
}
