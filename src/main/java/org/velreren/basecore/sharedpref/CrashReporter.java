/*
 * Forwards error reports to one process-wide ErrorCallback set through setCallback; while none is
 * set, report does nothing.
 */
package org.velreren.basecore.sharedpref;

public class CrashReporter {
    private static volatile ErrorCallback callback;

    public static void setCallback(ErrorCallback errorCallback) {
        callback = errorCallback;
    }

    public static void report(Throwable throwable, String sourceTag, String sourceType, String errorType, String message) {
        // Reading the volatile field once means a concurrent setCallback(null) after the check
        // cannot lead to a call on null.
        ErrorCallback current = callback;
        if (current != null) {
            current.onError(throwable, sourceTag, sourceType, errorType, message);
        }

    }

    public interface ErrorCallback {
        void onError(Throwable throwable, String sourceTag, String sourceType, String errorType, String message);
    }
}
