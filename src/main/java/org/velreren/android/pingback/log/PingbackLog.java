/*
 * Static logging facade that forwards to a PingbackLogger, initially a DefaultLogger. Each method
 * does nothing when the logger is null. isDebugEnabled also decides whether execSql and
 * SessionManager rethrow errors instead of logging them.
 */
package org.velreren.android.pingback.log;

import org.velreren.android.pingback.logapi.PingbackLogger;

public class PingbackLog {
    /**
     * Read only by isEnabled. The forwarding methods log whatever its value is.
     */
    private static boolean enabled = false;

    private static PingbackLogger logger = new DefaultLogger();

    private static boolean debugEnabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return logger != null && logger.isDebug();
    }

    public static void info(String tag, Object... msg) {
        if (logger != null) {
            logger.i(tag, msg);
        }
    }

    public static void warn(String tag, Object... msg) {
        if (logger != null) {
            logger.w(tag, msg);
        }
    }

    public static void warn(String tag, Throwable e) {
        if (logger != null) {
            logger.warn(tag, e);
        }
    }

    public static void error(String tag, Throwable e) {
        if (logger != null) {
            logger.error(tag, e);
        }
    }
}
