/*
 * Turns a response's root JSONObject into a result of type T.
 */
package passport.http;

import org.json.JSONObject;

public interface ResponseJsonParser<T> {
    T parseJson(JSONObject response);
}
