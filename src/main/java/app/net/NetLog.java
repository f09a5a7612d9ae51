/*
 * setDebug sets all the flags at once, but d and i read only DEBUG; w and e always write. Every
 * message goes through format, which falls back to the raw text instead of throwing. Logger
 * instances collect one request's lines and write them as one log entry, gated by the shared
 * Logger.enabled or their own active flag.
 */
package app.net;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Log of the network library: messages are format strings with %s arguments, written under one tag when
 * debugging is on (errors always).
 */
public class NetLog {

    public static final String TAG = "NetLog";

    /**
     * Only DEBUG is read here; setDebug keeps debug and debugEnabled equal to it.
     */
    public static boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean debugEnabled = false;

    public static void setDebug(boolean enabled) {
        DEBUG = enabled;
        debug = enabled;
        debugEnabled = enabled;
        // Also switches request logging on for every Logger, whatever each one's active flag is.
        Logger.enabled = enabled;
    }

    static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        // With no arguments the text is not formatted, so a literal % is printed as is.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(Locale.US, msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void d(String msg, Object... args) {
        if (DEBUG) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void i(String msg, Object... args) {
        if (DEBUG) {
            Log.i(TAG, format(msg, args));
        }
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(Throwable tr, String msg, Object... args) {
        Log.e(TAG, format(msg, args), tr);
    }

    public static void debug(String msg, Object... args) {
        d(msg, args);
    }

    public static void info(String msg, Object... args) {
        i(msg, args);
    }

    public static void warn(String msg, Object... args) {
        w(msg, args);
    }

    public static void error(String msg, Object... args) {
        e(msg, args);
    }

    public static void log(String msg, Object... args) {
        d(msg, args);
    }

    public static void logFormat(String msg, Object... args) {
        d(msg, args);
    }

    /**
     * Collects the steps of one request (url, threads, notes) and writes them out as one message.
     */
    public static class Logger {
        public static boolean enabled = false;

        private final List<String> lines = new ArrayList<>();
        private boolean active;

        public synchronized void setActive(boolean active) {
            this.active = active;
        }

        public synchronized void begin(String url) {
            // Drops the lines of any earlier request, so a reused Logger holds only the latest
            // one.
            lines.clear();
            lines.add("begin " + url);
        }

        public synchronized void record(String tag, long threadId) {
            if (enabled || active) {
                lines.add(tag + " thread=" + threadId);
            }
        }

        public synchronized void append(String text) {
            if (enabled || active) {
                lines.add(text);
                // Each append writes every line collected so far. Lines are not cleared after
                // writing, so a second append repeats the earlier lines.
                Log.d(TAG, String.join("\n", lines));
            }
        }
    }
}
