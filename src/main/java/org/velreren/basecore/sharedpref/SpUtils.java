/*
 * Static helpers that read and write typed values through SharedPrefWrapper instances looked up by
 * store name. Calls without a store name use "default_sharePreference". Calls with one fall back
 * to the matching default overload when the name is empty, and also when the context is null or
 * the key is empty, where that overload then does nothing or returns the default. Reads return
 * defValue whenever the context is null, the key is empty or the wrapper lookup gives null; writes
 * and removals then silently do nothing. Overloads without isCommit pass false.
 */
package org.velreren.basecore.sharedpref;

import android.content.Context;
import android.text.TextUtils;

public class SpUtils {
    /**
     * Returns defValue without fetching any wrapper for a null context or empty key; otherwise the
     * default store's wrapper supplies the value, and a null wrapper also yields defValue.
     */
    public static float getFloat(Context context, String key, float defValue) {
        float result = defValue;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                result = prefs.getFloat(key, defValue);
            }
        }
        return result;
    }

    /**
     * An empty store name reroutes to the default store: getFloat(ctx, "k", 1f, "") reads "k" from
     * "default_sharePreference", while getFloat(null, "k", 1f, "a") falls through and returns 1f.
     */
    public static float getFloat(Context context, String key, float defValue, String sharePreferenceName) {
        float result = defValue;
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(sharePreferenceName)) {
            result = getFloat(context, key, defValue);
        } else {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
            if (prefs != null) {
                result = prefs.getFloat(key, defValue);
            }
        }
        return result;
    }

    /**
     * Same guards as getFloat: intDefValue comes back for a null context, an empty key or a null
     * wrapper.
     */
    public static int getInt(Context context, String key, int intDefValue) {
        int result = intDefValue;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                result = prefs.getInt(key, intDefValue);
            }
        }
        return result;
    }

    /**
     * The store name is checked before the key here, but the outcome matches the other named-store
     * getters; a valid name whose wrapper is null returns defValue without trying the default
     * store.
     */
    public static int getInt(Context context, String key, int defValue, String sharePreferenceName) {
        if (context == null || TextUtils.isEmpty(sharePreferenceName) || TextUtils.isEmpty(key)) {
            return getInt(context, key, defValue);
        }
        SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
        return prefs != null ? prefs.getInt(key, defValue) : defValue;
    }

    public static long getLong(Context context, String key, long defValue) {
        long result = defValue;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                result = prefs.getLong(key, defValue);
            }
        }
        return result;
    }

    /**
     * A null wrapper for a named store returns defValue directly; there is no second lookup in the
     * default store.
     */
    public static long getLong(Context context, String key, long defValue, String sharePreferenceName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(sharePreferenceName)) {
            return getLong(context, key, defValue);
        }
        SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
        return prefs != null ? prefs.getLong(key, defValue) : defValue;
    }

    /**
     * defValue may be null and is returned as is on every guard path.
     */
    public static String getString(Context context, String key, String defValue) {
        String result = defValue;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                result = prefs.getString(key, defValue);
            }
        }
        return result;
    }

    /**
     * Falls back to the default store on an empty name, exactly like the other typed getters.
     */
    public static String getString(Context context, String key, String defValue, String sharePreferenceName) {
        String result = defValue;
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(sharePreferenceName)) {
            result = getString(context, key, defValue);
        } else {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
            if (prefs != null) {
                result = prefs.getString(key, defValue);
            }
        }
        return result;
    }

    /**
     * Defaults isCommit to false; the flag is only handed on to the wrapper, which decides what it
     * means.
     */
    public static void putInt(Context context, String key, int value) {
        putInt(context, key, value, false);
    }

    /**
     * Writes nothing when the context is null or the key is empty, so a bad call is dropped
     * without any report.
     */
    public static void putInt(Context context, String key, int value, boolean isCommit) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                prefs.putInt(key, value, isCommit);
            }
        }
    }

    public static void putInt(Context context, String key, int value, String sharePreferenceName) {
        putInt(context, key, value, sharePreferenceName, false);
    }

    /**
     * The fallback keeps isCommit, so putInt(ctx, "k", 5, "", true) writes 5 to
     * "default_sharePreference" with isCommit true.
     */
    public static void putInt(Context context, String key, int value, String sharePreferenceName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(sharePreferenceName) || TextUtils.isEmpty(key)) {
            putInt(context, key, value, isCommit);
            return;
        }
        SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
        if (prefs != null) {
            prefs.putInt(key, value, isCommit);
        }
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, key, value, false);
    }

    public static void putLong(Context context, String key, long value, boolean isCommit) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                prefs.putLong(key, value, isCommit);
            }
        }
    }

    public static void putLong(Context context, String key, long value, String sharePreferenceName) {
        putLong(context, key, value, sharePreferenceName, false);
    }

    /**
     * Same fallback as putInt; only the order of the name and key checks differs, with no effect
     * on the result.
     */
    public static void putLong(Context context, String key, long value, String sharePreferenceName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(sharePreferenceName)) {
            putLong(context, key, value, isCommit);
            return;
        }
        SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
        if (prefs != null) {
            prefs.putLong(key, value, isCommit);
        }
    }

    public static void putString(Context context, String key, String value) {
        putString(context, key, value, false);
    }

    /**
     * Only the key is checked; value is passed through as is, including null.
     */
    public static void putString(Context context, String key, String value, boolean isCommit) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                prefs.putString(key, value, isCommit);
            }
        }
    }

    public static void putString(Context context, String key, String value, String sharePreferenceName) {
        putString(context, key, value, sharePreferenceName, false);
    }

    public static void putString(Context context, String key, String value, String sharePreferenceName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(sharePreferenceName)) {
            putString(context, key, value, isCommit);
            return;
        }
        SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
        if (prefs != null) {
            prefs.putString(key, value, isCommit);
        }
    }

    /**
     * Removal is guarded like the writes: a null context or empty key makes it a no-op.
     */
    public static void removeKey(Context context, String key, boolean isCommit) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                prefs.remove(key, isCommit);
            }
        }
    }

    /**
     * An empty store name removes the key from the default store instead of from a named one.
     */
    public static void removeKey(Context context, String key, String sharePreferenceName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(sharePreferenceName)) {
            removeKey(context, key, isCommit);
            return;
        }
        SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
        if (prefs != null) {
            prefs.remove(key, isCommit);
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value, false);
    }

    public static void putBoolean(Context context, String key, boolean value, boolean isCommit) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                prefs.putBoolean(key, value, isCommit);
            }
        }
    }

    public static void putBoolean(Context context, String key, boolean value, String sharePreferenceName) {
        putBoolean(context, key, value, sharePreferenceName, false);
    }

    /**
     * Falls back to the default store with the same isCommit when the name is empty.
     */
    public static void putBoolean(Context context, String key, boolean value, String sharePreferenceName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(sharePreferenceName)) {
            putBoolean(context, key, value, isCommit);
            return;
        }
        SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
        if (prefs != null) {
            prefs.putBoolean(key, value, isCommit);
        }
    }

    /**
     * Removes from the named store with isCommit false.
     */
    public static void removeKey(Context context, String key, String sharePreferenceName) {
        removeKey(context, key, sharePreferenceName, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        boolean result = defValue;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, "default_sharePreference");
            if (prefs != null) {
                result = prefs.getBoolean(key, defValue);
            }
        }
        return result;
    }

    /**
     * Matches the other named-store getters: an empty name reads from the default store, and a
     * null wrapper yields defValue.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue, String sharePreferenceName) {
        boolean result = defValue;
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(sharePreferenceName)) {
            result = getBoolean(context, key, defValue);
        } else {
            SharedPrefWrapper prefs = SharedPrefWrapper.getInstance(context, sharePreferenceName);
            if (prefs != null) {
                result = prefs.getBoolean(key, defValue);
            }
        }
        return result;
    }
}
