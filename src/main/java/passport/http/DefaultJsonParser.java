/*
 * Fallback parser that HttpRequest.getParser creates when no parser was set. It gives back the
 * request's root JSON object itself.
 */
package passport.http;

import org.json.JSONObject;

class DefaultJsonParser implements ResponseJsonParser {
    final HttpRequest request;

    DefaultJsonParser(HttpRequest request) {
        this.request = request;
    }

    /**
     * The result of normalize is ignored, so a subclass that overrides normalize must change root
     * in place.
     */
    @Override
    public Object parseJson(JSONObject root) {
        normalize(root);
        return root;
    }

    public JSONObject normalize(JSONObject obj) {
        return obj;
    }
}
