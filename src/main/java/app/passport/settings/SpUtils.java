package app.passport.settings;

import org.json.JSONException;
import org.json.JSONObject;

import passport.api.cache.CacheAccessor;

/**
 * The youth-mode setting of each account that signed in on this device, kept as one JSON object
 * keyed by the account's preference suffix, so it is known again at the account's next sign-in.
 */
public class SpUtils {

    private static final String KEY = "YOUTH_CONFIG";
    private static final String PREFS = "com.iqiyi.passportsdk.SharedPreferences";

    public static JSONObject loadYouthConfig() {
        String saved = CacheAccessor.getString(KEY, "", PREFS);
        if (saved == null || saved.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(saved);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveYouthConfig(String userKey, boolean youthMode) {
        JSONObject config = loadYouthConfig();
        if (config == null) {
            config = new JSONObject();
        }
        try {
            config.put(userKey, youthMode);
        } catch (JSONException e) {
            return;
        }
        CacheAccessor.putString(KEY, config.toString(), PREFS);
    }
}
