/*
 * Reads and writes interflow settings in one preferences store through CacheAccessor, and judges
 * app signatures against them. The server-sent auth list is kept as JSON text and parsed again by
 * findAuthEntry on each lookup; getCallerInfo and checkIqiyiSign build on that lookup.
 * getSignature hashes an installed app's first signing certificate with MD5, and checkIqiyiSign
 * compares that hash for the interflow app with a signature saved by saveGameSign or with the sign
 * field of its auth-list entry.
 */
package lib.passport.core.interflow.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.iqiyi.passportsdk.interflow.core.CallerInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import passport.api.cache.CacheAccessor;
import passport.interflow.InterflowConstants;

/**
 * Interflow settings kept in the passport preferences: whether interflow is open, the list of
 * apps allowed to sign in through this one (package, signature, icon) as the server sends it, the
 * hosts allowed to ask for authorisation, and the signatures of apps already checked.
 */
public class AccountSettingHelper {

    private static final String PREFS = "default_sharePreference";
    private static final String KEY_OPEN = "INTERFLOW_OPEN";
    private static final String KEY_AUTH_LIST = "INTERFLOW_AUTH_LIST";
    private static final String KEY_WHITE_LIST = "INTERFLOW_AUTH_WHITE_LIST";
    private static final String KEY_SKIP_SIGN = "INTERFLOW_SKIP_CHECK_SIGN";
    /**
     * A prefix: the package name is appended, so each package keeps its own saved signature.
     */
    private static final String KEY_GAME_SIGN = "INTERFLOW_GAME_SIGN_";

    public static void setOpenInterflow(boolean open) {
        CacheAccessor.putBoolean(KEY_OPEN, open, PREFS);
    }

    /**
     * False until setOpenInterflow has written the key.
     */
    public static boolean isOpenInterflow() {
        return CacheAccessor.getBoolean(KEY_OPEN, false, PREFS);
    }

    /**
     * Each save replaces the whole previous list with the array's JSON text.
     */
    public static void saveAuthList(JSONArray authList) {
        CacheAccessor.putString(KEY_AUTH_LIST, authList.toString(), PREFS);
    }

    public static void setAuthWhiteList(JSONArray hosts) {
        CacheAccessor.putString(KEY_WHITE_LIST, hosts.toString(), PREFS);
    }

    public static boolean isSkipCheckSign() {
        return CacheAccessor.getBoolean(KEY_SKIP_SIGN, false, PREFS);
    }

    public static void saveGameSign(String packageName, String sign) {
        CacheAccessor.putString(KEY_GAME_SIGN + packageName, sign, PREFS);
    }

    /**
     * Returns "" when nothing was saved; both callers compare it with a non-empty signature, so an
     * unsaved package never matches.
     */
    static String getGameSign(String packageName) {
        return CacheAccessor.getString(KEY_GAME_SIGN + packageName, "", PREFS);
    }

    /** The entry of the auth list for this package, or null. */
    static JSONObject findAuthEntry(String packageName) {
        String saved = CacheAccessor.getString(KEY_AUTH_LIST, "", PREFS);
        // A null package or an empty store gives null without parsing.
        if (packageName == null || saved.isEmpty()) {
            return null;
        }
        try {
            JSONArray list = new JSONArray(saved);
            for (int i = 0; i < list.length(); i++) {
                // optJSONObject yields null for an item that is not an object, so such items are
                // skipped rather than ending the scan; with duplicate packages the first entry
                // wins.
                JSONObject entry = list.optJSONObject(i);
                if (entry != null && packageName.equals(entry.optString("package"))) {
                    return entry;
                }
            }
        } catch (JSONException e) {
            // Stored text that is not a JSON array is treated like a missing entry.
            return null;
        }
        return null;
    }

    public static CallerInfo getCallerInfo(String packageName) {
        JSONObject entry = findAuthEntry(packageName);
        if (entry == null) {
            return null;
        }
        CallerInfo info = new CallerInfo();
        info.packageName = packageName;
        // optString gives "" when the entry has no icon field.
        info.iconUrl = entry.optString("icon");
        return info;
    }

    /** MD5 of the package's first signing certificate, in lower-case hex; "" when not installed. */
    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed; any further signers are ignored.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte non-negative so %02x prints two digits: byte -1 becomes
                // 255, "ff"; byte 10 becomes "0a". A 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException | RuntimeException e) {
            return "";
        }
    }

    /** The interflow app is installed and signed as the auth list or an earlier check says. */
    public static boolean checkIqiyiSign(Context context) {
        String sign = getSignature(context, InterflowConstants.PACKAGE_NAME);
        // Checked before the skip flag, so an absent app fails even when signature checks are
        // skipped.
        if (sign.isEmpty()) {
            return false;
        }
        if (isSkipCheckSign()) {
            return true;
        }
        JSONObject entry = findAuthEntry(InterflowConstants.PACKAGE_NAME);
        // A signature saved earlier is tried first, then the auth list's sign field; either match
        // passes.
        return sign.equals(getGameSign(InterflowConstants.PACKAGE_NAME))
                || (entry != null && sign.equals(entry.optString("sign")));
    }
}
