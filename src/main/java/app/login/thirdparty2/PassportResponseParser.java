/*
 * Turns raw response bytes into the SDK's result object for PassportRequestSender. convert decodes
 * the bytes to text and parses the JSON. parseResponse then logs the result, reports any code
 * other than A00000 by pingback, and hands the JSON to the request's own parser. A null return
 * means failure, because isCacheable accepts only non-null values and PassportResponseListener
 * then takes its error path.
 */
package app.login.thirdparty2;

import net.jalvovia.parser.BodyConverter;

import com.iqiyi.snap.common.Logger;

import app.net.json.JsonParsers;

import org.json.JSONObject;

import passport.http.HttpRequest;

class PassportResponseParser implements BodyConverter {
    final PassportRequestSender sender;
    final HttpRequest request;
    final StringBuilder logBuilder;

    PassportResponseParser(PassportRequestSender sender, HttpRequest request, StringBuilder logBuilder) {
        this.sender = sender;
        this.request = request;
        this.logBuilder = logBuilder;
    }

    public Object parseResponse(JSONObject result) {
        if (request.getUrl().contains("msg.vendor.example")) {
            return null;
        }
        sender.appendResponseLog(logBuilder, result);
        // A00101 is first reported as a bad code by the check above, and then null is returned.
        // The caller therefore gets onError instead of a parsed result.
        if (result != null && !"A00000".equals(result.optString("code"))) {
            sender.sendBadCodePingback(request.getUrl(), result);
        }
        if (result != null && "A00101".equals(result.optString("code"))) {
            Logger.debug("GphoneHttpProxy", "code:A00101");
            return null;
        }
        return request.getParser().parseJson(result);
    }

    @Override
    public Object convert(byte[] data, String charset) {
        String json = null;
        try {
            // If the named charset cannot be used, the bytes are decoded with the platform default
            // charset. An OutOfMemoryError leaves json null, and the parse step then receives
            // null.
            json = new String(data, charset);
        } catch (Exception e) {
            json = new String(data);
        } catch (OutOfMemoryError e) {

        }
        JSONObject result = JsonParsers.parseJson(json);
        return parseResponse(result);
    }

    @Override
    public boolean isCacheable(Object o) {
        return o != null;
    }
}
