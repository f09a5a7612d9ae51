package passport.api;

import com.velreren.net.http.parser.StringBodyParser;
import passport.http.HttpRequest;
import app.passport.settings.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a string response body into the result of the request's own JSON parser.
 */
class JsonResultHandler extends StringBodyParser {
    final PassportHttpProxy owner;
    final HttpRequest request;

    JsonResultHandler(PassportHttpProxy owner, HttpRequest request) {
        this.owner = owner;
        this.request = request;
    }

    private Object parseResponse(JSONObject jSONObject) {
        owner.logResponse(this.request.toString(), jSONObject);
        owner.logAbnormal(jSONObject, this.request.getUrl());
        return this.request.getParser().parseJson(jSONObject);
    }

    @Override
    public Object parse(String str, String str2) {
        JSONObject jSONObject;
        try {
            // A malformed body is logged and parsed as an empty object, so the request's parser
            // always runs and must handle missing keys.
            jSONObject = new JSONObject(str);
        } catch (JSONException e) {
            ExceptionLogger.logError(e);
            jSONObject = new JSONObject();
        }
        return parseResponse(jSONObject);
    }
}
