package app.log;

import android.util.Log;

/**
 * Debug log: each call joins its message parts into one line and writes it to android.util.Log
 * under the tag, only while debug logging is on (off by default, as in a release build).
 */
public class Logger {
    private static volatile boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static void log(String tag, Object... msg) {
        if (debug) {
            Log.d(tag, join(msg));
        }
    }

    public static void d(String tag, Object... msg) {
        log(tag, msg);
    }

    public static void debug(String tag, Object... msg) {
        log(tag, msg);
    }

    public static void verbose(String tag, Object... msg) {
        if (debug) {
            Log.v(tag, join(msg));
        }
    }

    public static void info(String tag, Object... msg) {
        if (debug) {
            Log.i(tag, join(msg));
        }
    }

    public static void e(String tag, Object... msg) {
        if (debug) {
            Log.e(tag, join(msg));
        }
    }

    public static void error(String tag, Object... msg) {
        e(tag, msg);
    }

    public static void logError(String tag, Object... msg) {
        e(tag, msg);
    }

    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }
}
