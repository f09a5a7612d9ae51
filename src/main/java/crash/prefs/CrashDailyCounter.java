/*
 * Counts errors for the current period in the shared preferences file crash_reporter; the period
 * is whatever dateFormat renders now as. Both methods compare the stored date text with today's
 * text. When they differ, the getter writes today's date and resets the stored count to 0. The
 * setter stores the given count only when the dates match.
 */
package crash.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.util.Date;

/**
 * 专门prefs工具类目前功能还比较少，只有当天统计异常数量比较
 * 目前文件名为crash_reporter
 */
public final class CrashDailyCounter {

    public static int getErrorTimesToday(Context context, DateFormat dateFormat) {
        SharedPreferences pref = context.getSharedPreferences("crash_reporter", Context.MODE_MULTI_PROCESS);
        String today = dateFormat.format(new Date());
        String keyXcrashDate = pref.getString("KeyXcrashDate", "");
        int crashErrorTimes;
        if (today.equals(keyXcrashDate)) {
            crashErrorTimes = pref.getInt("KeyXcrashErrorTimes", 0);
        } else {
            pref.edit().putString("KeyXcrashDate", today).putInt("KeyXcrashErrorTimes", 0).commit();
            crashErrorTimes = 0;
        }

        return crashErrorTimes;
    }

    public static void setErrorTimesToday(Context context, DateFormat dateFormat, int crashErrorTimes) {
        SharedPreferences pref = context.getSharedPreferences("crash_reporter", Context.MODE_MULTI_PROCESS);
        String today = dateFormat.format(new Date());
        String keyXcrashDate = pref.getString("KeyXcrashDate", "");
        SharedPreferences.Editor edit = pref.edit();
        if (today.equals(keyXcrashDate)) {
            edit.putInt("KeyXcrashErrorTimes", crashErrorTimes);
        } else {
            // On a new date the passed count is not stored; the date is updated and the count is
            // set to 0.
            edit.putString("KeyXcrashDate", today).putInt("KeyXcrashErrorTimes", 0);
        }

        edit.commit();
    }

}
