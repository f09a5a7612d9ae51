/*
 * Stores a WebView user-agent string and a timestamp in the "webview_sp" shared preferences file,
 * and checks how many days have passed since that timestamp.
 */
package app.ads;

import android.content.Context;

import org.velreren.basecore.sharedpref.SpUtils;

public class WebViewPrefs {
    private static String KEY_CURRENT_TIME = "CURRENT_TIME";
    private static String KEY_HISTORY_UA = "HISTORY_UA";


    public static String getHistoryUa(Context context) {
       return SpUtils.getString(context, KEY_HISTORY_UA, "", "webview_sp");
    }

    public static void saveHistoryUa(Context context,String ua) {
        SpUtils.putString(context,KEY_HISTORY_UA,ua, "webview_sp");
    }

    /**
     * Counts whole elapsed days, truncated. For example, 36 hours gives 1, which is within 1 day,
     * while 49 hours gives 2, which is not.
     */
    public static boolean isWithinDays(Context context, int days) {
        long currentTime = System.currentTimeMillis();
        // Before any saveCurrentTime call this is 0, so the elapsed count is days since the epoch
        // and the check is false for any realistic limit.
        long lastTime = getLastTime(context);

        long cha = (currentTime - lastTime) / 1000;
        return cha / 60 / 60 / 24 <= days;
    }

    public static long getLastTime(Context context) {
        // Returns 0 when nothing has been saved yet, which isWithinDays treats as very old.
        return SpUtils.getLong(context,KEY_CURRENT_TIME,0L, "webview_sp");
    }


    public static void saveCurrentTime(Context context) {
        long currentTime = System.currentTimeMillis();
        SpUtils.putLong(context,KEY_CURRENT_TIME,currentTime, "webview_sp");

    }

}
