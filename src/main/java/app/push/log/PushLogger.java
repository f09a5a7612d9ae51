/*
 * Static logging helpers that write to Logcat under the tag IM_PS and, for most methods, also to
 * PushLogFile. The tagged variants prefix the message with "[tag] ". The enabled flag controls
 * only Logcat output, while file writes happen either way.
 */
package app.push.log;

import android.util.Log;

/**
 * Push 日志打印类
 */
public class PushLogger {

    /**
     * Nothing in this class changes this flag, and it never stops the PushLogFile writes.
     */
    private static boolean enabled = true;

    public static void logInfo(String msg) {
        if (enabled) {
            Log.d("IM_PS", msg);
        }
        PushLogFile.write("IM_PS", msg);
    }

    /**
     * 打印不带标签的日志
     */
    public static void logError(String msg) {
        if (enabled) {
            Log.e("IM_PS", msg);
        }
        PushLogFile.write("IM_PS", msg);

    }

    /**
     * Goes to Logcat only, with nothing written to the file.
     */
    public static void logInfoOnly(String msg) {
        if (enabled) {
            Log.i("IM_PS", msg);
        }
    }

    public static void logDebugTagged(String psTag, String msg) {
        if (enabled) {
            Log.d("IM_PS", "[" + psTag + "] " + msg);
        }
        PushLogFile.write("IM_PS", "[" + psTag + "] " + msg);
    }

    public static void logErrorTagged(String psTag, String msg) {
        if (enabled) {
            Log.e("IM_PS", "[" + psTag + "] " + msg);
        }
        PushLogFile.write("IM_PS", "[" + psTag + "] " + msg);
    }

    /**
     * Ignores enabled and writes no file, so it always reaches Logcat.
     */
    public static void logTagged(String psTag, String msg) {
        Log.d("IM_PS", "[" + psTag + "] " + msg);
    }

    /**
     * Goes to the file only.
     */
    public static void writeTaggedLog(String psTag, String msg) {
        PushLogFile.write("IM_PS", "[" + psTag + "] " + msg);
    }

    public static void logFormatted(String tag, String format, Object... args) {
        // Formatting happens before the enabled check, so its cost and any format error occur even
        // when Logcat output is off; ("KPush", "a %s", "b") becomes "[KPush] a b".
        String psTag = "[" + tag + "] " + String.format(format, args);
        if (enabled) {
            Log.d("IM_PS", psTag);
        }
        PushLogFile.write("IM_PS", psTag);
    }

    /**
     * 打印不带标签的日志
     */
    @Deprecated
    public static void logLegacy(String msg) {
        // Same as logInfo: Logcat at debug level, plus the file.
        logInfo(msg);
    }
}
