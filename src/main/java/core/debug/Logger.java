package core.debug;

import android.util.Log;

/**
 * Debug log of the base library: a tag and any number of message parts, joined; written only while
 * debugging is on, except errors.
 */
public class Logger {

    private static boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object m : msgs) {
            sb.append(m);
        }
        return sb.toString();
    }

    public static void log(String tag, Object... msgs) {
        if (debug) {
            Log.d(tag, join(msgs));
        }
    }

    public static void d(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void verbose(String tag, Object... msgs) {
        if (debug) {
            Log.v(tag, join(msgs));
        }
    }

    public static void info(String tag, Object... msgs) {
        if (debug) {
            Log.i(tag, join(msgs));
        }
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    public static void logError(String tag, Object... msgs) {
        e(tag, msgs);
    }
}
