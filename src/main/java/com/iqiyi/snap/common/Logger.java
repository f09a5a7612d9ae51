/*
 * Static wrappers over android.util.Log. The fixed-message methods pass straight through, while
 * the varargs family joins its parts in one private writer at a chosen priority. No method checks
 * isDebug, so every call reaches the log whatever that check returns.
 */
package com.iqiyi.snap.common;

import android.util.Log;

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

    // Variants that take the message in parts, joined in order; a Throwable among them is logged with its stack.

    public static boolean isDebug() {
        // Checks the fixed tag "snap" at DEBUG level, independent of the tag passed to the logging
        // methods.
        return Log.isLoggable("snap", Log.DEBUG);
    }

    public static void log(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void d(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    /**
     * With exactly two String arguments, Java picks logDebug(String, String) over this varargs
     * overload, and logError behaves the same way; the varargs versions are reached with other
     * argument shapes.
     */
    public static void logDebug(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void logMessage(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void logMessages(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void logObjects(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void logValues(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void verbose(String tag, Object... parts) {
        write(Log.VERBOSE, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void e(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void logError(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void logException(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    /**
     * Parts are appended with no separator and null parts appear as "null". Only the first
     * Throwable is pulled out; later ones are appended through toString. Example: write(Log.DEBUG,
     * "T", "id=", 5, ex) logs "id=5", then a newline and ex's stack trace.
     */
    private static void write(int priority, String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        Throwable thrown = null;
        // A null varargs array, as from passing (Object[]) null, gives an empty message.
        if (parts != null) {
            for (Object part : parts) {
                if (part instanceof Throwable && thrown == null) {
                    thrown = (Throwable) part;
                } else {
                    sb.append(part);
                }
            }
        }
        if (thrown != null) {
            sb.append('\n').append(Log.getStackTraceString(thrown));
        }
        // Log.println takes the priority as an argument, which is how one writer serves every
        // level.
        Log.println(priority, tag, sb.toString());
    }

    /**
     * Same result as isDebug.
     */
    public static boolean isEnabled() {
        return isDebug();
    }
}
