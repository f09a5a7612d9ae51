// Stand-in for the log helper of the AR human-analysis SDK (com.iqiyi.iig.shai): android.util.Log at a level.
package com.iqiyi.iig.shai.util;

import android.util.Log;

public class LogUtil {

    /** Messages below this android.util.Log priority are dropped. */
    private static int level = Log.WARN;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void LogV(String tag, String msg) {
        if (level <= Log.VERBOSE) Log.v(tag, msg);
    }

    public static void LogD(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void LogI(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag, msg);
    }
}
