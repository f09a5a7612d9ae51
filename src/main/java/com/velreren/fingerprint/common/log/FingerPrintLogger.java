package com.velreren.fingerprint.common.log;

import android.util.Log;

/**
 * Debug log of the fingerprint module: the parts of a message are joined as text, a Throwable
 * with its stack trace.
 */
public final class FingerPrintLogger {

    private FingerPrintLogger() {
    }

    public static void log(String tag, Object... parts) {
        if (!Log.isLoggable("FingerPrint", Log.DEBUG)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                error = (Throwable) part;
            }
            sb.append(part);
        }
        Log.d(tag, sb.toString(), error);
    }
}
