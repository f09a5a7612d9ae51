package com.velreren.baselib.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * This app's own version.
 */
public class AppVersionUtils {

    /** The version name of the running app, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
