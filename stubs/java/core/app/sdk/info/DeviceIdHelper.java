// Stand-in for the maker's device-identity SDK (core.app.sdk): a device id made once (MD5 of the Android id,
// or of a random UUID when there is none) and kept in the app's preferences.
package core.app.sdk.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIdHelper {
    private static final String PREFS = "sdk_device_id";
    private static final String KEY = "device_id";

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null || id.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = md5(androidId != null && !androidId.isEmpty() ? androidId : UUID.randomUUID().toString());
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }
}
