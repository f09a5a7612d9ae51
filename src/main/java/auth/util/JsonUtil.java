package auth.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;

/**
 * @Description: JSON 工具类
 */
public class JsonUtil {

    /**
     * 根据 key 获取 JSONObject 中的 Int 数据。
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultInt) {

        // A null object or an empty key returns the default without reading. The same guard heads
        // every accessor in this class.
        if (jsonObject == null || StringUtils.isEmpty(key)) return defaultInt;

        return jsonObject.optInt(key, defaultInt);

    }

    /**
     * 根据 key 获取 JSONObject 中的 Long 数据。
     */
    public static long getLong(JSONObject jsonObject, String key, long defaultLong) {

        if (jsonObject == null || StringUtils.isEmpty(key)) return defaultLong;

        return jsonObject.optLong(key, defaultLong);

    }

    /**
     * 根据 key 获取 JSONObject 中的 String 数据。
     */
    public static String getString(JSONObject jsonObject, String key, String defaultString) {

        if (jsonObject == null || StringUtils.isEmpty(key)) return defaultString;

        String resultString = jsonObject.optString(key, defaultString);

        // An empty string stored under the key also yields the default, so callers cannot tell ""
        // apart from a missing key.
        return StringUtils.isEmpty(resultString) ? defaultString : resultString;

    }

    /**
     * 根据 key 获取 jsonObject 的 JSONArray 数据。
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {

        if (jsonObject == null || StringUtils.isEmpty(key)) return null;

        // Null also comes back when the key exists but its value is not an array.
        return jsonObject.optJSONArray(key);

    }

    /**
     * jsonArray 指定 index 的 JSONObject 数据。
     *
     * @return 可能会为空
     */
    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int idx) {

        // The index is checked against the length first. An in-range element that is not an object
        // still gives null.
        if (jsonArray == null || idx < 0 || idx >= jsonArray.length()) return null;

        return jsonArray.optJSONObject(idx);

    }

    /**
     * 根据 key 将 value put到 JSONObject 中。
     */
    public static void putValue(JSONObject jsonObject, String key, Object value) {

        if (jsonObject == null || StringUtils.isEmpty(key)) return;

        // A JSONException from put is logged and swallowed, so the caller gets no failure signal.
        try {

            jsonObject.put(key, value);

        } catch (JSONException e) {

            DebugLog.log("JsonUtil", e.getMessage());

        }

    }

    /**
     * 根据 key 获取 JSONObject 中的 boolean 数据。
     */
    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultBoolean) {

        if (jsonObject == null || StringUtils.isEmpty(key)) return defaultBoolean;

        return jsonObject.optBoolean(key, defaultBoolean);
    }

    /**
     * 根据 key 获取 JSONObject 中的 Int 数据。如果 key 不存在或者数据格式有误返回为 0
     */
    public static int getIntOrZero(JSONObject jsonObject, String key) {

        // A missing key, a null object or a value that cannot be read as a number all give 0.
        return getInt(jsonObject, key, 0);
    }

    /**
     * 根据 key 获取 JSONObject 中的 JSONObject
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        if (jsonObject == null || StringUtils.isEmpty(key)) return null;

        return jsonObject.optJSONObject(key);
    }

    /**
     * 获取 jsonObject 中的 String 数据，默认为空字符串。
     */
    public static String getStringOrEmpty(JSONObject jsonObject, String key) {
        return getString(jsonObject, key, "");
    }
}
