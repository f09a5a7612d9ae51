/*
 * Reads the device ID and subscriber ID from TelephonyManager only when READ_PHONE_STATE is
 * granted. A null context, a missing permission, a missing service or an exception yields an empty
 * string.
 */
package com.velreren.baselib.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.iqiyi.snap.utils.PermissionUtil;

/**
 * Telephony utils.
 */
public final class TelephonyUtils {

    /**
     * Get device id.
     *
     * @return deviceId or "".
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String deviceId = "";
        // The permission is checked against the application context, while the service comes from
        // the passed context.
        if (PermissionUtil.hasSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    // SecurityException and any other failure from getDeviceId becomes ""; a null
                    // result is replaced below.
                    deviceId = tm.getDeviceId();
                } catch (Exception ignored) {
                    deviceId = "";
                }
            }
        }
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Get mobile phone sim'imsi code.
     *
     * @return "" without permission or on error.
     */
    public static String getSubscriberId(Context context) {
        if (context == null) {
            return "";
        }
        String imsi = "";
        if (PermissionUtil.hasSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    // Unlike getDeviceId, a null returned here is passed back as is, so callers
                    // may get null as well as "".
                    imsi = tm.getSubscriberId();
                } catch (Exception ignored) {
                }
            }
        }
        return imsi;
    }
}
