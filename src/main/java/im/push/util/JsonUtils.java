/*
 * String and JSON helpers that tolerate null; parseJson returns null instead of throwing when the
 * text is not a valid JSON object.
 */
package im.push.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String nullToEmpty(String src) {
        return (null == src) ? "" : src;
    }

    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
