/*
 * Reads a string from the SDK's preference file, the same file ImPrefs writes, with a default the
 * caller chooses.
 */
package im.util;

import android.content.Context;

/**
 * 读取 SDK 的 SharedPreferences
 */
public class PrefHelper {

    static final String PREFS_NAME = "hcim_prefs";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
