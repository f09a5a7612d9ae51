/*
 * Reads a seconds timestamp out of a JSON object, and turns text into a JSONObject or a JSONArray
 * depending on its first character.
 */
package app.push.core.util.json;

import android.text.TextUtils;

import im.util.NumberParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 秒级时间戳
     */
    public static long parseTimestampMillis(String timestamp) {
        // Reads field "t" as seconds and scales it to milliseconds: {"t":"1500"} gives 1500000.
        // Malformed JSON returns 0.
        long timeInSeconds;

        try {
            JSONObject json = new JSONObject(timestamp);
            String tVal = json.optString("t");

            timeInSeconds = NumberParser.parseLong(tVal);
        }
        catch (JSONException e) {
            e.printStackTrace();

            return 0;
        }
        catch (NullPointerException e) {
            throw new NullPointerException();
        }

        return timeInSeconds * 1000;
    }

    public static Object parseJsonValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        Object value = null;

        try {
            // Only the first character decides the type. Leading whitespace or any other leading
            // character returns null, and parse errors also return null.
            if (str.startsWith("{")) {
                value = new JSONObject(str);
            }
            else if (str.startsWith("[")) {
                value = new JSONArray(str);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

}
