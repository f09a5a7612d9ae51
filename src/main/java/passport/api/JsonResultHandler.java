/*
 * Turns an HTTP response body into the request's parsed result. The text is read as a JSON object,
 * logged through the owning PassportHttpProxy, and then given to the request's own parser.
 */
package passport.api;

import com.velreren.net.http.parser.StringBodyParser;
import passport.http.HttpRequest;
import app.passport.settings.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResultHandler extends StringBodyParser {
    final PassportHttpProxy owner;
    final HttpRequest request;

    JsonResultHandler(PassportHttpProxy owner, HttpRequest request) {
        this.owner = owner;
        this.request = request;
    }

    private Object parseResponse(JSONObject response) {
        owner.logResponse(this.request.toString(), response);
        owner.logAbnormal(response, this.request.getUrl());
        return this.request.getParser().parseJson(response);
    }

    @Override
    public Object parse(String content, String charset) {
        JSONObject response;
        try {
            // Invalid JSON is logged and replaced by an empty object, so the parser still runs and
            // receives {} instead of an exception. The charset argument is not used.
            response = new JSONObject(content);
        } catch (JSONException e) {
            ExceptionLogger.logError(e);
            response = new JSONObject();
        }
        return parseResponse(response);
    }
}
