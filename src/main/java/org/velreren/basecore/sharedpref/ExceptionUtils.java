/*
 * Four overloads log a throwable's message, print its stack trace when Logger.isDebug() is true,
 * and then pass it to CrashReporter with the tag "ExceptionUtils" and error type "3". They differ
 * only in parameter type, and one also lets the caller pick the log tag. A null input skips the
 * logging and printing but is still reported.
 */
package org.velreren.basecore.sharedpref;

import android.text.TextUtils;

import com.iqiyi.snap.common.Logger;

public class ExceptionUtils {

    public static void logAndReport(Error error) {
        if (error != null && error.getMessage() != null) {
            Logger.log("ExceptionUtils", error.getMessage());
        }

        if (error != null && Logger.isDebug()) {
            error.printStackTrace();
        }

        // Reporting happens even for a null error, so the callback receives a null throwable in
        // that case.
        CrashReporter.report(error, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void logAndReport(Exception e) {
        if (e != null && e.getMessage() != null) {
            Logger.log("ExceptionUtils", e.getMessage());
        }

        if (e != null && Logger.isDebug()) {
            e.printStackTrace();
        }

        CrashReporter.report(e, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void logAndReport(String tag, Throwable t) {
        if (t != null && t.getMessage() != null) {
            // A null or empty tag falls back to "ExceptionUtils"; the tag changes only the log
            // line, never the report.
            if (!TextUtils.isEmpty(tag)) {
                Logger.log(tag, t.getMessage());
            } else {
                Logger.log("ExceptionUtils", t.getMessage());
            }
        }

        if (t != null && Logger.isDebug()) {
            t.printStackTrace();
        }

        CrashReporter.report(t, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void logAndReport(Throwable t) {
        if (t != null && t.getMessage() != null) {
            Logger.log("ExceptionUtils", t.getMessage());
        }

        if (t != null && Logger.isDebug()) {
            t.printStackTrace();
        }

        CrashReporter.report(t, "ExceptionUtils", "ExceptionUtils", "3", null);
    }
}
