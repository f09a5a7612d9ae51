/*
 * Default logger that forwards to Android's Log and joins varargs message parts into one string.
 * isDebug reports the static debugEnabled flag, which starts as false.
 */
package org.velreren.android.pingback.log;

import android.util.Log;

import org.velreren.android.pingback.logapi.PingbackLogger;

final class DefaultLogger implements PingbackLogger {
    private static boolean debugEnabled = false;

    // Reused per thread to join message parts without extra allocations.
    private static ThreadLocal<StringBuilder> builderCache = new StringBuilderThreadLocal();

    @Override
    public boolean isDebug() {
        return debugEnabled;
    }

    @Override
    public void i(String tag, Object... msg) {
        Log.i(tag, concat(msg));
    }

    @Override
    public void w(String tag, Object... msg) {
        Log.w(tag, concat(msg));
    }

    @Override
    public void warn(String tag, Throwable e) {
        Log.w(tag, e);
    }

    @Override
    public void error(String tag, Throwable e) {
        Log.e(tag, "Error: ", e);
    }

    /**
     * Zero parts give an empty string. A single part goes through String.valueOf, so a lone null
     * prints as "null". With two or more parts, null parts are skipped, so ("a", null, "b") yields
     * "ab". The per-thread builder is cleared before reuse.
     */
    private static String concat(Object... args) {
        if (args.length == 0) {
            return "";
        }
        if (args.length == 1) {
            return String.valueOf(args[0]);
        }

        StringBuilder builder = builderCache.get();
        if (builder == null) {
            builder = new StringBuilder();
        } else {
            builder.setLength(0);
        }

        for (Object obj : args) {
            if (obj != null) {
                builder.append(obj);
            }
        }
        return builder.toString();
    }
}
