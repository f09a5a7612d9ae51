/*
 * Static logging helpers that write to the Android log under the tag ImageLoader, each message
 * prefixed with a bracketed label. A level is written only when it is at or above logLevel, which
 * is WARN. So warn and error print, while debug, info and verbose return before formatting.
 */
package org.velreren.basecore.image;

import android.util.Log;

public class ImageLoaderLogger {

    /**
     * Set from the config's debug flag in ImageLoader.initialize.
     */
    public static boolean enabled;

    private static int logLevel = Log.WARN;

    public static int getLogLevel() {
        return logLevel;
    }

    public static void debug(String label, Object... args) {
        String msg = null;
        if (!isLoggable(Log.DEBUG)) return;
        msg = format(label, args);
        Log.println(Log.DEBUG, "ImageLoader", msg);
    }

    /**
     * Compares Android log priorities, which rise from VERBOSE to ERROR.
     */
    private static boolean isLoggable(int level) {
        return level >= logLevel;
    }

    public static void error(String label, Object... args) {
        String msg = null;
        if (!isLoggable(Log.ERROR)) return;
        msg = format(label, args);
        Log.println(Log.ERROR, "ImageLoader", msg);
    }

    public static void info(String label, Object... args) {
        String msg = null;
        if (!isLoggable(Log.INFO)) return;
        msg = format(label, args);
        Log.println(Log.INFO, "ImageLoader", msg);
    }

    public static void verbose(String label, Object... args) {
        String msg = null;
        if  (!isLoggable(Log.VERBOSE)) return;
        msg = format(label, args);
        Log.println(Log.VERBOSE, "ImageLoader", msg);
    }

    public static void warn(String label, Object... args) {
        String msg = null;
        if (!isLoggable(Log.WARN)) return;
        msg = format(label, args);
        Log.println(Log.WARN, "ImageLoader", msg);
    }

    /**
     * Appends each argument with no separator; for example, ("Loader", "count=", 3) gives
     * "[Loader]:count=3". A Throwable adds a newline and its stack trace, and a null argument
     * prints as null.
     */
    private static String format(String label, Object... args) {
        StringBuilder buffer = new StringBuilder(10);
        buffer.append("[").append(label).append("]:");
        if (args != null && args.length > 0) {
            for(Object obj : args) {
                if (obj instanceof Throwable) {
                    buffer.append("\n");
                    buffer.append(Log.getStackTraceString((Throwable) obj));
                } else {
                    String msg;
                    if (obj instanceof String) {
                        msg = (String)obj;
                    } else if (obj == null) {
                        msg = "null";
                    } else {
                        msg = obj.toString();
                    }
                    buffer.append(msg);
                }
            }
        }
        return buffer.toString();
    }

}
