/*
 * Static shortcuts for reading and writing string and boolean entries in the preferences returned
 * by SnapApplication.getInstance().getPreferences(). Writes use apply(), so a value is visible to
 * later reads at once while its disk write completes asynchronously.
 */
package com.iqiyi.snap.utils;

import com.iqiyi.snap.app.SnapApplication;

public final class PrefsHelper {

    public static String getPrefString(String key, String defaultValue) {
        return SnapApplication.getInstance().getPreferences().getString(key, defaultValue);
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return SnapApplication.getInstance().getPreferences().getBoolean(key, defaultValue);
    }

    public static void putPrefString(String key, String value) {
        SnapApplication.getInstance().getPreferences().edit().putString(key, value).apply();
    }

    public static void putPrefBoolean(String key, boolean value) {
        SnapApplication.getInstance().getPreferences().edit().putBoolean(key, value).apply();
    }
}
