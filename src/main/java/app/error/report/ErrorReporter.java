/*
 * Hands any Throwable straight to ExceptionUtils.logAndReport, adding nothing.
 */
package app.error.report;

import org.velreren.basecore.sharedpref.ExceptionUtils;

/**
 * handles reporting errors
 */
public class ErrorReporter {

    public static void reportError(Throwable t) {
        ExceptionUtils.logAndReport(t);
    }
}
