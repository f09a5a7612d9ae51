/*
 * Identifies the device ROM and offers related system helpers. isRom finds a ROM label once by
 * reading system properties in a fixed order, then caches it in a static field so later checks
 * read no properties. Other helpers read a single property through a getprop process, scan the
 * root build.prop for three properties, read the app label, and open the app's settings page.
 * isMiuiRom uses its own manufacturer and build.prop check rather than the cached label.
 */
package com.iqiyi.snap.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class RomUtil {
    /**
     * The raw value behind the detected label, or "unknown" when the manufacturer fallback is
     * used.
     */
    private static String propValue;
    /**
     * The cached ROM label. It stays null until the first isRom call and never changes afterwards
     * in the shown code.
     */
    private static String romName;

    public static boolean isFlyme() {
        return isRom("FLYME");
    }

    public static boolean isRom(String rom) {
        // After the first detection the answer comes from the cache. The argument must match the
        // label exactly, in upper case.
        if (romName != null) {
            return romName.equals(rom);
        }
        // The first of the five properties that is non-empty wins, so a device reporting two of
        // them gets the earlier label. A null result from getSystemProperty counts as empty.
        if (!TextUtils.isEmpty((propValue = getSystemProperty("ro.miui.ui.version.name")))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty((propValue = getSystemProperty("ro.build.version.emui")))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty((propValue = getSystemProperty("ro.build.version.opporom")))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty((propValue = getSystemProperty("ro.vivo.os.version")))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty((propValue = getSystemProperty("ro.smartisan.version")))) {
            romName = "SMARTISAN";
        } else {
            // The last-resort check looks for "FLYME" in the display build string, ignoring case.
            propValue = Build.DISPLAY;
            if (propValue.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                propValue = "unknown";
                // Example: a manufacturer string of "Google" caches "GOOGLE", so isRom("GOOGLE")
                // returns true and every named check returns false.
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(rom);
    }

    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        String line = null;
        try {
            // Runs the getprop shell command and returns only the first line of its output. An
            // IOException returns null.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            line = null;
            Logger.logError("Rom", "Unable to read prop " + propName + "," + ex);
        } finally {
            FileUtil2.closeQuietly(input);
        }
        return line;
    }

    public static boolean isMiui() {
        return isRom("MIUI");
    }

    public static boolean isOppo() {
        return isRom("OPPO");
    }

    public static boolean isVivo() {
        return isRom("VIVO");
    }

    private static final String TAG = "com.iqiyi.snap.utils.f";

    public static String getSystemRomType() {
        Logger.logDebug(TAG, ": getSystem");
        String sys = "";
        FileInputStream buff = null;
        try {
            // Reads build.prop under the system root directory. If the file cannot be read, the
            // IOException is logged and the empty string is returned.
            buff = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            Properties prop = new Properties();
            prop.load(buff);
            // Any one of the three properties is enough, whatever its value.
            if (prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null) {
                return "sys_miui";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil2.closeQuietly(buff);
        }
        // The empty string, not null, means "not detected". That lets callers call equals on the
        // result directly.
        return sys;
    }

    public static String getAppLabel(Context context) {
        try {
            // A missing package or a label resource id of 0 throws, and the method returns null.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static boolean isMiuiRom() {
        Logger.logDebug(TAG, ": isMIUIRom");
        // Case-sensitive exact match on the manufacturer. If it does not match, the build.prop
        // scan decides.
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
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI selects this app's details page in the system settings.
        intent.setData(Uri.parse("package:" + SnapApplication.getInstance().getPackageName()));
        SnapApplication.getInstance().startActivity(intent);
    }
}
