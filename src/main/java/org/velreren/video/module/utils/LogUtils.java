/*
 * Every level method ends in print, which joins the parts into one line and picks where it goes.
 * The debug flag and logger are volatile statics, so a setting made on one thread is seen by calls
 * on any other.
 */
package org.velreren.video.module.utils;

import android.util.Log;

/**
 * Log output of the module manager. Messages are built from their parts only when debug output
 * is on; errors always go out. A logger set by MMInitializer takes the place of android.util.Log.
 */
public class LogUtils {

    public interface ILog {
        void log(int priority, String tag, String msg);
    }

    private static volatile boolean sDebug;
    private static volatile ILog sLogger;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setLogger(ILog logger) {
        sLogger = logger;
    }

    public static void v(String tag, Object... msg) {
        if (sDebug) {
            print(Log.VERBOSE, tag, msg);
        }
    }

    public static void d(String tag, Object... msg) {
        if (sDebug) {
            print(Log.DEBUG, tag, msg);
        }
    }

    public static void i(String tag, Object... msg) {
        if (sDebug) {
            print(Log.INFO, tag, msg);
        }
    }

    public static void w(String tag, Object... msg) {
        if (sDebug) {
            print(Log.WARN, tag, msg);
        }
    }

    public static void e(String tag, Object... msg) {
        print(Log.ERROR, tag, msg);
    }

    private static void print(int priority, String tag, Object... msg) {
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        // A null varargs array, as from e(tag, (Object[]) null), gives an empty message rather
        // than an exception.
        if (msg != null) {
            for (Object part : msg) {
                // Throwables are never appended as text; when several are passed only the last
                // one's trace is kept, so e(tag, "x", a, b) logs "x" followed by b's stack trace.
                if (part instanceof Throwable) {
                    error = (Throwable) part;
                } else {
                    // StringBuilder.append writes a null part as the text null.
                    sb.append(part);
                }
            }
        }
        if (error != null) {
            sb.append('\n').append(Log.getStackTraceString(error));
        }
        // The logger is read once into a local, so one cleared by another thread between the check
        // and the call is never invoked as null.
        ILog logger = sLogger;
        if (logger != null) {
            logger.log(priority, tag, sb.toString());
        } else {
            Log.println(priority, tag, sb.toString());
        }
    }
}
