/*
 * Static wrappers that send error and info messages to Android's Log.
 */
package app.nle.util;

import android.util.Log;

public class NleLog {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

}
