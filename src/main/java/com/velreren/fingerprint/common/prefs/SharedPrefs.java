/*
 * Reads and writes string values in one private preferences file that the fingerprint helpers
 * share.
 */
package com.velreren.fingerprint.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fingerprint module's own preferences file.
 */
public final class SharedPrefs {

    private static final String FILE = "finger_print_prefs";

    private SharedPrefs() {
    }

    static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    /**
     * apply changes the in-memory value at once and writes the file in the background, so a
     * getString that follows already sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
