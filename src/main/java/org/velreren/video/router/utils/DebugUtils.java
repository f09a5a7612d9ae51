/*
 * Keeps the router's debug flag and log callback as plain statics; getLogCallback is
 * package-private, so only classes in this package read the callback.
 */
package org.velreren.video.router.utils;

/**
 * Debug mode of the router and where its log lines go.
 */
public class DebugUtils {

    public interface LogCallback {
        void log(String tag, String msg);
    }

    private static boolean sDebug;
    private static LogCallback sLogCallback;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setLogCallback(LogCallback callback) {
        sLogCallback = callback;
    }

    static LogCallback getLogCallback() {
        return sLogCallback;
    }
}
