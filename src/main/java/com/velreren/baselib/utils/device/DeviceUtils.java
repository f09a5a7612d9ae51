/*
 * Reads process, telephony, network and screen facts straight from the system on each call and
 * keeps no state. The string readers fall back to "" when the value is missing or the system
 * withholds it.
 */
package com.velreren.baselib.utils.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the device's identifiers as the system gives them: "" where a permission is missing or the system
 * withholds the value.
 */
public class DeviceUtils {

    /** Addresses that systems report in place of the real one; they identify nothing. */
    public static final Set<String> macAddressBlacklist = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "02:00:00:00:00:00", "00:00:00:00:00:00", "0", "")));

    /**
     * Finds this process's name by matching its pid against the running app processes; returns ""
     * for a null context, a missing ActivityManager or no match.
     */
    public static String readProcessName(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String readImei(Context context) {
        // Without READ_PHONE_STATE the telephony call is not tried at all.
        if (context == null || context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Android O added getImei, and older systems only offer getDeviceId. A
            // SecurityException is a RuntimeException, so it falls to the catch and gives "".
            String imei = tm == null ? null : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId());
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The wlan0 hardware address as aa:bb:cc:dd:ee:ff, or "" without one. */
    public static String readMacAddress(Context context) {
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking with 0xff turns a negative byte into 0..255, so (byte)0xF3, which is
                // -13, prints as f3 rather than a sign-extended value; the bytes 0A F3 01 give
                // 0a:f3:01.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A large or xlarge screen, as the system sorts it. */
    public static boolean isTablet(Context context) {
        // Size classes are ordered small 1, normal 2, large 3 and xlarge 4, so >= large covers
        // both large and xlarge; a null context gives false.
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    /**
     * The model name of this device, empty when the system gives none.
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static boolean isHuaweiDevice() {
        // Compares the manufacturer with two names, ignoring case; a null manufacturer matches
        // neither and gives false.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
