package com.velreren.baselib.utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON objects from a list of keys and a list of values at the same positions, as the
 * JS bridge sends its results; reads fields without throwing.
 */
public class JsonUtils {

    public static JSONObject toJson(List<String> keys, List<?> values) {
        JSONObject json = new JSONObject();
        putAll(json, keys, values);
        return json;
    }

    public static JSONObject build(List<String> keys, List<?> values) {
        return toJson(keys, values);
    }

    public static JSONObject buildJson(List<String> keys, List<?> values) {
        return toJson(keys, values);
    }

    public static JSONObject fromLists(List<String> keys, List<?> values) {
        return toJson(keys, values);
    }

    /** Puts keys[i] = values[i] for each position both lists have; a null key is skipped. */
    public static JSONObject putAll(JSONObject json, List<String> keys, List<?> values) {
        if (json == null || keys == null || values == null) {
            return json;
        }
        int n = Math.min(keys.size(), values.size());
        for (int i = 0; i < n; i++) {
            if (keys.get(i) == null) {
                continue;
            }
            try {
                json.put(keys.get(i), values.get(i));
            } catch (JSONException e) {
                // a non-finite number: the key is left out
            }
        }
        return json;
    }

    public static String readString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static JSONObject readJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
