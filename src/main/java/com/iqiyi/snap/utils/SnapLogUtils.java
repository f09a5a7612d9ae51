/*
 * Thin wrappers over android.util.Log that write every message under the single tag "snap". Each
 * message is prefixed with a class's simple name or a subtag from the caller, and nothing is
 * logged when the static enabled flag is false.
 */
package com.iqiyi.snap.utils;

import android.util.Log;

public final class SnapLogUtils {
    private static boolean enabled;

    static {
        // The flag is set only here and the class has no setter, so logging is always on as
        // written.
        enabled = true;
    }

    public static final void debug(Class<?> clz, String log) {
        if (enabled) {
            Log.d("snap", clz.getSimpleName() + " " + log);
        }
    }

    public static final void warn(Class<?> clz, String log, Throwable throwable) {
        if (enabled) {
            if (throwable == null) {
                Log.w("snap", clz.getSimpleName() + " " + log);
            } else {
                Log.w("snap", clz.getSimpleName() + " " + log, throwable);
            }
        }
    }

    public static final void error(Class<?> clz, String log, Throwable throwable) {
        if (enabled) {
            Log.e("snap", clz.getSimpleName() + " " + log, throwable);
        }
    }

    public static final void debugTagged(String subtag, String log) {
        if (enabled) {
            Log.d("snap", subtag + " " + log);
        }
    }

    public static final void info(String subtag, String log) {
        if (enabled) {
            Log.i("snap", subtag + " " + log);
        }
    }
}
