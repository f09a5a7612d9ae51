/*
 * Static logging front end. Debug and error messages are recorded into defaultBuffer under the tag
 * "Xcrash" with level D or E. They also go to Android Logcat under the caller's tag, but only
 * after enableDebug. Info messages skip the buffer and reach Logcat only in debug mode. Calls with
 * a null argument array or an empty tag are dropped.
 */
package crash.log;

import android.text.TextUtils;
import android.util.Log;

public class XLog {

    private static boolean debugEnabled = false;

    public static final LogBuffer defaultBuffer = new LogBuffer();

    public static final LogBuffer smallBuffer = new LogBuffer(64);

    /**
     * Concatenates the arguments with no separator and skips nulls, so ("a", null, 3) gives "a3".
     */
    private static String joinArgs(Object... args) {
        StringBuilder sb = new StringBuilder(100);
        for (Object arg : args) {
            if (arg != null) {
                sb.append(String.valueOf(arg));
            }
        }
        return sb.toString();
    }

    public static void enableDebug() {
        debugEnabled = true;
    }

    /**
     * Only defaultBuffer is resized; the new value applies from its next append.
     */
    public static void setBufferCapacity(int capacity){
        defaultBuffer.capacity = capacity;
    }

    public static void logDebug(String tag, Object... args){
        if (args != null && !TextUtils.isEmpty(tag)) {
            String str = joinArgs(args);
            defaultBuffer.append("Xcrash","D",str);
            if (debugEnabled) {
                Log.d(tag, str);
            }
        }
    }

    public static void setBufferEnabled(boolean enabled){
        defaultBuffer.enabled = enabled;
    }

    public static void logError(String tag, Object... args){
        if (args != null && !TextUtils.isEmpty(tag)) {
            String str = joinArgs(args);
            defaultBuffer.append("Xcrash","E",str);
            if (debugEnabled) {
                Log.e(tag, str);
            }
        }
    }

    public static boolean isDebugEnabled(){
        return debugEnabled;
    }

    public static void logInfo(String tag, Object... args){
        if (args != null && !TextUtils.isEmpty(tag) && debugEnabled) {
            Log.i(tag, joinArgs(args));
        }
    }

    public static void logInfoAlt(String tag, Object... args){
        if (args != null && !TextUtils.isEmpty(tag) && debugEnabled) {
            Log.i(tag, joinArgs(args));
        }
    }

}
