/*
 * Decides whether the running process is the app's main process. It compares the current process
 * name with the application's processName, or with the package name when processName is empty. The
 * current name comes from ActivityManager's running-process list, or from /proc/<pid>/cmdline when
 * that lookup finds no match or throws. The result is cached in a static field after the first
 * call, so later calls skip both lookups.
 */
package org.velreren.android.pingback.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.velreren.android.pingback.log.PingbackLog;
import im.util.IoUtils;

public class ProcessUtils {
    /**
     * Null until the first isMainProcess call computes it. After that it holds the answer for the
     * life of the process.
     */
    private static Boolean isMainProcessCache = null;

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Null Context!");
        }
        if (isMainProcessCache == null) {
            String mainProcess = null;
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                mainProcess = applicationInfo.processName;
            }
            if (TextUtils.isEmpty(mainProcess)) {
                mainProcess = context.getPackageName();
            }
            String currentProcess = getCurrentProcessName(context);
            // TextUtils.equals handles nulls, so a current-process name that could not be read
            // gives false unless both sides are null.
            isMainProcessCache = TextUtils.equals(currentProcess, mainProcess);
        }
        return isMainProcessCache;
    }

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                // getRunningAppProcesses can return null. The resulting NullPointerException is a
                // RuntimeException, so it is caught below and the procfs fallback runs.
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }

        // Fall back to reading the process name from procfs.
        String processName = null;
        FileReader cmdFileReader = null;
        BufferedReader cmdReader = null;
        try {
            cmdFileReader = new FileReader(String.format("/proc/%d/cmdline", pid));
            cmdReader = new BufferedReader(cmdFileReader);
            // trim removes every character up to and including the space character, which strips
            // the NUL bytes that surround the name in cmdline.
            processName = cmdReader.readLine().trim();
        } catch (IOException e) {
            PingbackLog.error("PingbackManager.ProcessUtils", e);
        } finally {
            // Both readers are closed quietly. Closing the BufferedReader also closes the
            // FileReader, and the second call covers the case where only the FileReader was
            // created.
            IoUtils.closeQuietly(cmdReader);
            IoUtils.closeQuietly(cmdFileReader);
        }

        return processName;
    }
}
