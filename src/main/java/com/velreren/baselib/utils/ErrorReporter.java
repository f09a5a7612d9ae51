package com.velreren.baselib.utils;

/**
 * Reports an error that was not thrown in Java, such as a page's script error: the message, where
 * it happened and the script's own stack go out together through the app's error report.
 */
public class ErrorReporter {

    public static void report(String message, String stack, String detail) {
        app.error.report.ErrorReporter.reportError(new Exception(message + "; " + detail + "; stack = " + stack));
    }
}
