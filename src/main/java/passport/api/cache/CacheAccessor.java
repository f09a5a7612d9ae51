/*
 * Static wrappers over SpUtils preference reads and writes. Each one passes the context from
 * PassportSdk.getContext(), so callers supply only a key, a value or default, and a preference
 * name. The class keeps no state of its own, so values land wherever SpUtils stores them for that
 * context and name.
 */
package passport.api.cache;

import org.velreren.basecore.sharedpref.SpUtils;

import passport.api2.PassportSdk;

/**
 * This class wraps SpUtils API.
 *
 */
public class CacheAccessor {

    public static int getInt(String key, int defaultValue, String perferenceName) {
        return SpUtils.getInt(PassportSdk.getContext(), key, defaultValue, perferenceName);
    }

    public static long getLong(String key, long defaultValue, String perferenceName) {
        return SpUtils.getLong(PassportSdk.getContext(), key, defaultValue, perferenceName);
    }

    public static String getString(String key, String defaultValue, String perferenceName) {
        return SpUtils.getString(PassportSdk.getContext(), key, defaultValue, perferenceName);
    }

    /**
     * Unlike the other writers, this overload passes no preference name. The value goes wherever
     * SpUtils' three-argument putString puts it, which is not necessarily the file that a matching
     * getString call names.
     */
    public static void putString(String key, String value) {
        SpUtils.putString(PassportSdk.getContext(), key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue, String perferenceName) {
        return SpUtils.getBoolean(PassportSdk.getContext(), key, defaultValue, perferenceName);
    }

    public static void putInt(String key, int value, String perferenceName) {
        SpUtils.putInt(PassportSdk.getContext(), key, value, perferenceName);
    }

    public static void putLong(String key, long value, String perferenceName) {
        SpUtils.putLong(PassportSdk.getContext(), key, value, perferenceName);
    }

    public static void putString(String key, String value, String perferenceName) {
        SpUtils.putString(PassportSdk.getContext(), key, value, perferenceName);
    }

    public static void putBoolean(String key, boolean value, String perferenceName) {
        SpUtils.putBoolean(PassportSdk.getContext(), key, value, perferenceName);
    }

    public static void remove(String key, String perferenceName) {
        SpUtils.removeKey(PassportSdk.getContext(), key, perferenceName);
    }
}
