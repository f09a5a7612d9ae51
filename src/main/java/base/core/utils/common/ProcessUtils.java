/*
 * Finds the current process's name by matching its pid in the running-process list, and falls back
 * to the package name.
 */
package base.core.utils.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The name of the current process.
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or list skips the search and goes straight to the fallback.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Also reached when no entry matches the pid.
        return context.getPackageName();
    }
}
