package com.velreren.baselib.utils.device;

import android.os.Build;

/** Model, brand and system version of the device, as the pingbacks report them. */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }
}
