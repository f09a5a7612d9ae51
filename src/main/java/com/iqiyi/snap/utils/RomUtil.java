package com.iqiyi.snap.utils;

import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.snap.common.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The detected ROM name is computed once and cached in romName for all later calls.
 */
public class RomUtil {
    private static String propValue;
    private static String romName;

    public static boolean isFlyme() {
        return isRom("FLYME");
    }

    /**
     * Properties are probed in fixed order and the first non-empty one wins. Failing all,
     * Build.DISPLAY containing FLYME gives "FLYME"; otherwise the manufacturer is upper-cased,
     * e.g. "vivo" becomes "VIVO", so isVivo can still match.
     */
    public static boolean isRom(String rom) {
        if (romName != null) {
            return romName.equals(rom);
        }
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
            propValue = Build.DISPLAY;
            if (propValue.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                propValue = "unknown";
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(rom);
    }

    /**
     * Returns the first line printed by the getprop shell command, or null on IOException. Unset
     * properties give an empty or null line, which isRom treats alike through TextUtils.isEmpty.
     */
    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        String line = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            line = null;
            Logger.logError("Rom", "Unable to read prop " + propName + "," + ex);
        } finally {
            // Also closes the reader when readLine throws.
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
}
