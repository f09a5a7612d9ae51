/*
 * Returns the device serial or "". On O and later, Build.getSerial is called only when
 * READ_PHONE_STATE is granted; older systems read Build.SERIAL.
 */
package com.velreren.baselib.utils.serial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The device's serial number, or "" where the system withholds it (no permission, or "unknown").
 */
public class SerialNumberUtils {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String readSerialNumber(Context context) {
        String serial;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE")
                        == PackageManager.PERMISSION_GRANTED ? Build.getSerial() : "";
            } else {
                serial = Build.SERIAL;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException gives "", including the one a null context causes on O and
            // later.
            serial = "";
        }
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }
}
