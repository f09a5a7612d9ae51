/*
 * Keeps one random id per installation: init loads it from the device_guid preferences, or makes
 * and saves one on first run, and getGuid then serves it from memory.
 */
package device.identity.guid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per installation and kept in the app's preferences.
 */
public class GuidProvider {

    private static volatile String guid;

    public static boolean isInitialized() {
        return guid != null;
    }

    /**
     * The lock together with the null check means threads calling init at the same moment create
     * only one value, and any later call returns at once.
     */
    public static synchronized void init(Context context) {
        if (guid != null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_guid", Context.MODE_PRIVATE);
        String saved = prefs.getString("guid", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("guid", saved).apply();
        }
        guid = saved;
    }

    public static String getGuid() {
        return guid == null ? "" : guid;
    }
}
