/*
 * Stores the SDK's account, token, connection and server settings as typed values in one
 * SharedPreferences file, the same file PrefHelper reads. Each getter and setter pair maps to one
 * fixed key through the private helpers, so a key renamed on one side only would make the other
 * side read a default. Writes use apply(), which updates the in-memory values at once and saves to
 * disk in the background.
 */
package im.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 即时通讯 SDK 的持久化配置（账号、令牌、连接状态、服务器配置）
 */
public class ImPrefs {

    /**
     * Every accessor goes through here, so all keys live in the file named by
     * PrefHelper.PREFS_NAME.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PrefHelper.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string here and as 0 in getLong, so an unset value looks the
     * same as a stored default.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * apply() reports no failure to the caller, though later reads in this process already return
     * the new value.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getHermesUserId(Context context) {
        return getString(context, "hermes_user_id");
    }

    public static void setHermesUserId(Context context, String userId) {
        putString(context, "hermes_user_id", userId);
    }

    public static String getImAuthToken(Context context) {
        return getString(context, "im_auth_token");
    }

    public static void setImAuthToken(Context context, String token) {
        putString(context, "im_auth_token", token);
    }

    public static void setHermesHydraToken(Context context, String token) {
        putString(context, "hermes_hydra_token", token);
    }

    public static void setSessionId(Context context, String sessionId) {
        putString(context, "session_id", sessionId);
    }

    public static String getQimExtra(Context context) {
        return getString(context, "qim_extra");
    }

    public static void setQimExtra(Context context, String extra) {
        putString(context, "qim_extra", extra);
    }

    public static void setRes(Context context, String res) {
        // Saved under the key "authcookie", not a key named after the method.
        putString(context, "authcookie", res);
    }

    public static String getDeviceName(Context context) {
        return getString(context, "device_name");
    }

    public static void setDeviceName(Context context, String name) {
        putString(context, "device_name", name);
    }

    public static String getHermesConfig(Context context) {
        return getString(context, "hermes_config");
    }

    public static void setHermesConfig(Context context, String config) {
        putString(context, "hermes_config", config);
    }

    public static String getDomainJson(Context context) {
        return getString(context, "domain_json");
    }

    public static void setDomainJson(Context context, String json) {
        putString(context, "domain_json", json);
    }

    public static String getBadBallJson(Context context) {
        return getString(context, "bad_ball_json");
    }

    public static void setBadBallJson(Context context, String json) {
        putString(context, "bad_ball_json", json);
    }

    public static String getCmdTimestamp(Context context) {
        return getString(context, "cmd_timestamp");
    }

    public static void setCmdTimestamp(Context context, String timestamp) {
        putString(context, "cmd_timestamp", timestamp);
    }

    public static String getEnvironment(Context context) {
        return getString(context, "environment");
    }

    public static int getLoginState(Context context) {
        // Returns 6000 when no state was ever stored.
        return prefs(context).getInt("login_state", 6000);
    }

    public static void setLoginState(Context context, int state) {
        prefs(context).edit().putInt("login_state", state).apply();
    }

    public static long getConnStartTime(Context context) {
        return getLong(context, "conn_start_time");
    }

    public static void setConnStartTime(Context context, long time) {
        putLong(context, "conn_start_time", time);
    }

    public static long getTimeLastServiceCreate(Context context) {
        return getLong(context, "time_last_service_create");
    }

    public static void setTimeLastServiceCreate(Context context, long time) {
        putLong(context, "time_last_service_create", time);
    }

    public static void setTimeLastPing(Context context, long time) {
        putLong(context, "time_last_ping", time);
    }

    public static Map<String, String> getKeplerHosts(Context context) {
        Map<String, String> hosts = new HashMap<>();
        try {
            // An unset value reads as "", which JSONObject rejects, so the empty map is returned;
            // a malformed value likewise gives an empty map.
            JSONObject json = new JSONObject(getString(context, "kepler_hosts"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values go through optString, so a number or boolean in the JSON comes back as
                // its string form.
                hosts.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return hosts;
    }

    public static void setKeplerHosts(Context context, Map<String, String> hosts) {
        // A null map is stored as an empty string, which getKeplerHosts reads back as an empty
        // map.
        putString(context, "kepler_hosts", hosts == null ? "" : new JSONObject(hosts).toString());
    }
}
