package app.net.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Decodes response bodies: bytes to text in the response's charset (UTF-8 when it names none or an unknown
 * one), and text to a JSON object (null when it is no JSON object).
 */
public class JsonParsers {

    public static String decodeString(byte[] bytes, String charset) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, charset == null || charset.isEmpty() ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            try {
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException impossible) {
                return null;
            }
        }
    }

    public static JSONObject parseJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject parseJson(byte[] bytes, String charset) {
        return parseJson(decodeString(bytes, charset));
    }
}
