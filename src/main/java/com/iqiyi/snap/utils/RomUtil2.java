package com.iqiyi.snap.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomUtil2 {
    private static final String TAG = "com.iqiyi.snap.utils.f";

    /**
     * Returns "sys_miui" if build.prop has any of the three MIUI keys, otherwise "" when the file
     * is unreadable or has none of them.
     */
    public static String getSystemRomType() {
        Logger.logDebug(TAG, ": getSystem");
        String sys = "";
        FileInputStream buff = null;
        try {
            buff = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            Properties prop = new Properties();
            prop.load(buff);
            if (prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null) {
                // The finally block still closes the stream on this early return.
                return "sys_miui";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil2.closeQuietly(buff);
        }
        return sys;
    }

    public static String getAppLabel(Context context) {
        try {
            // labelRes is 0 when the label is a literal string, so getString throws and null is
            // returned.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static boolean isMiuiRom() {
        Logger.logDebug(TAG, ": isMIUIRom");
        // The manufacturer check comes first and avoids reading build.prop. The comparison is
        // exact and case-sensitive.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            Logger.logDebug(TAG, ": isMIUIRom true from MANUFACTURER");
            return true;
        }
        try {
            if (getSystemRomType().equals("sys_miui")) {
                Logger.logDebug(TAG, ": isMIUIRom true");
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static void openAppSettings() {
        Logger.logDebug(TAG, ": toSystemSetting");
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK is required because the activity is started from the application context, not
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + SnapApplication.getInstance().getPackageName()));
        SnapApplication.getInstance().startActivity(intent);
    }
}
