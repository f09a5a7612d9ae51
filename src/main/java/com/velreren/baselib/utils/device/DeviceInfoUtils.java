package com.velreren.baselib.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * The SIM's identifiers as the system gives them: "" where READ_PHONE_STATE is missing, there is no
 * SIM or the system withholds the value.
 */
public class DeviceInfoUtils {

    /** The subscriber id (IMSI). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSid(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            String value = tm == null ? null : tm.getSubscriberId();
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The SIM card's serial number (ICCID). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIsc(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            String value = tm == null ? null : tm.getSimSerialNumber();
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        if (context == null || context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
