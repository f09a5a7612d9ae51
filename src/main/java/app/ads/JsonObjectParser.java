package app.ads;

import com.velreren.net.client.parser.StringBodyParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a response body as a JSON object; null when the body is not one.
 */
class JsonObjectParser extends StringBodyParser<JSONObject> {

    @Override
    public JSONObject parse(String data, String extraResponseInfos) {
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }
}
