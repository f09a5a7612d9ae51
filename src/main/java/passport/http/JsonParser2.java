package passport.http;

import org.json.JSONObject;

/**
 * Turns a response JSONObject into the value that callbacks receive.
 */
public interface JsonParser2<T> {
    T parseJson(JSONObject response);
}
