package com.iqiyi.snap.common;

import android.util.Log;

/**
 * Thin static wrappers over android.util.Log that pass tag and message through unchanged; the
 * throwable-only variants log an empty message.
 */
public class Logger {


    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg){
        Log.e(tag, msg);
    }

    public static void logWarning(String tag, String msg){
        Log.w(tag, msg);
    }

    public static void logWarningWithThrowable(String tag, String msg, Throwable e){
        Log.w(tag, msg, e);
    }

    public static void logWarningWithThrowableOnly(String tag, Throwable e){
        Log.w(tag, "", e);
    }

    public static void logErrorWithThrowable(String tag, Throwable e){
        Log.e(tag, "", e);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }


}
