/*
 * Turns raw response bytes into a JSON object, returning null when the bytes are null or the
 * decoded text is not a valid JSON object.
 */
package app.net.client;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyParser  {

    public static JSONObject parseJsonObject(byte[] bytes, String charset) {
        JSONObject jsonObject = null;
        String jsonString = null;
        if (bytes == null) {
            return null;
        } else {
            try {
                // An unknown or null charset name lands in the catch, which decodes with the
                // platform default charset instead.
                jsonString = new String(bytes, charset);
            } catch (Exception e) {
                jsonString = new String(bytes);
            } catch (OutOfMemoryError e) {
                throw e;
            }

            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                ;
            }

            return jsonObject;
        }
    }
}
