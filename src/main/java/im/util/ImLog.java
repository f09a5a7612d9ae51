/*
 * Writes SDK log lines to the Android log under one shared tag. setup() sets the tag and the debug
 * switch for all later calls; before it runs, the tag is "HCSDK" and debug output is on.
 * Debug-level methods check the switch, while info, warning and error methods always log.
 */
package im.util;

import android.util.Log;

import java.util.Locale;

/**
 * 即时通讯 SDK 日志
 */
public class ImLog {

    private static String tag = "HCSDK";
    private static boolean debug = true;

    public static void setup(boolean debugEnable, String packageSuffix) {
        debug = debugEnable;
        // A null or empty suffix keeps the bare tag; "demo" gives "HCSDK-demo".
        tag = packageSuffix == null || packageSuffix.isEmpty() ? "HCSDK" : "HCSDK-" + packageSuffix;
    }

    public static void logDebug(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void logDebugDetail(String subTag, String msg) {
        if (debug) {
            Log.d(tag, subTag + ": " + msg);
        }
    }

    public static void logDebugFormatted(String format, Object... args) {
        if (debug) {
            Log.d(tag, format(format, args));
        }
    }

    /** 格式串没有占位符时把参数接在后面 */
    public static void logFormat(String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void logInfo(String msg) {
        Log.i(tag, msg);
    }

    public static void logWarn(String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String msg) {
        Log.e(tag, msg);
    }

    public static void logException(Throwable e) {
        Log.e(tag, "exception", e);
    }

    public static void logWarningThrowable(Throwable e) {
        Log.w(tag, e);
    }

    public static void logThrowableLocation(String location, Throwable e) {
        Log.e(tag, location + ", " + HcTools.getCodeLocation(e) + e, e);
    }

    public static void logSentMessage(Object message) {
        logDebug("Sent: " + message);
    }

    public static void logReceivedMessage(Object message) {
        logDebug("Received: " + message);
    }

    /**
     * With no arguments the format is returned unchanged. Without a '%' the arguments are appended
     * with no separator, so ("id=", 5) gives "id=5". Otherwise String.format runs with Locale.US
     * so digits do not follow the device locale, and a bad pattern falls back to the raw format.
     */
    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        if (!format.contains("%")) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(arg);
            }
            return sb.toString();
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
