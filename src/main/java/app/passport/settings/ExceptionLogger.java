/*
 * Static helpers that hand an exception, with or without a message, to
 * ExceptionUtils.logAndReport.
 */
package app.passport.settings;

import org.velreren.basecore.sharedpref.ExceptionUtils;

public class ExceptionLogger {

    /**
     * 与ExceptionUtils.logAndReport功能完全一致
     */
    public static void logError(String message, Exception e) {
        ExceptionUtils.logAndReport(message, e);
    }

    /**
     * 与ExceptionUtils.logAndReport功能完全一致
     */
    public static void logError(Exception e) {
        ExceptionUtils.logAndReport(e);
    }

    public static void logError(String errorCode, Throwable throwable) {
        // The errorCode argument is not passed on; only the throwable reaches logAndReport.
        ExceptionUtils.logAndReport(throwable);
    }
}
