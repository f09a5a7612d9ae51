/*
 * Checks whether another package is installed by asking PackageManager for its info; a null
 * context or an empty name returns false without asking.
 */
package com.velreren.baselib.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Questions about other installed apps.
 */
public class ApkUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 requests no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
