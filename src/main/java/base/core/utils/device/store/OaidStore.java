package base.core.utils.device.store;

import android.content.Context;

/**
 * Keeps the device's OAID record (JSON text) in the app's preferences between runs.
 */
public class OaidStore {
    private static final String PREFS = "oaid_store";
    private static final String KEY = "oaid_info";

    public static void save(Context context, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, json).apply();
    }

    /** The saved record, or "" when none is saved. */
    public static String load(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
