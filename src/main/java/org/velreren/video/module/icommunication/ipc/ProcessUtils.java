/*
 * Finds the current process's name. It first looks among the running processes the activity
 * manager reports, matched by pid. When that finds nothing, it falls back to the kernel's
 * /proc/self/cmdline.
 */
package org.velreren.video.module.icommunication.ipc;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.velreren.video.module.icommunication.ModuleManager;

/**
 * The name of the current process.
 */
public class ProcessUtils {

    /** From the running processes of the module manager's context, else /proc/self/cmdline. */
    public static String getProcessName() {
        // The global context may be null; the lookup then skips straight to cmdline.
        Context context = ModuleManager.getInstance().getGlobalContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // cmdline holds the arguments separated by NUL bytes. The name is taken from the bytes
        // before the first NUL, and at most 256 bytes are read.
        byte[] buffer = new byte[256];
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            // read returns -1 for an empty file; the loop then never runs and null comes back.
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
