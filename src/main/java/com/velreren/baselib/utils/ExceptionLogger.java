package com.velreren.baselib.utils;

import org.velreren.basecore.sharedpref.ExceptionUtils;

/**
 * Logs and reports a caught exception, as ExceptionUtils.logAndReport does.
 */
public class ExceptionLogger {

    public static void log(Throwable t) {
        ExceptionUtils.logAndReport(t);
    }

    public static void logException(Throwable t) {
        ExceptionUtils.logAndReport(t);
    }
}
