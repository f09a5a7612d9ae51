package passport.login;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import passport.http.SimpleCallback;
import account.helper.ResultOrTokenCallback;
import auth.util.JsonUtil;

/**
 * Internal callback for cookie creation.
 * Hands the Set-Cookie headers of a successful response to the caller.
 */
class CookieCallback extends SimpleCallback<JSONObject, Map<String, List<String>>> {
    // Parent manager reference
    final LoginManager loginManager;
    // Caller callback
    final ResultOrTokenCallback callback;

    CookieCallback(LoginManager loginManager, ResultOrTokenCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onError(Object body) {
        // Failure reaches the caller through onToken with an empty string, the same method that
        // carries the server message on a non-success code.
        callback.onToken("");
    }

    @Override
    public void handleResult(JSONObject code, Map<String, List<String>> headers) {
        // Server response code
        String response = JsonUtil.getStringOrEmpty(code, "code");

        // Only A00000 hands over the Set-Cookie list, which is null when the map holds no
        // Set-Cookie key.
        if ("A00000".equals(response)) {
            // Cookie headers from the response
            List<String> cookieHeaders = headers.get("Set-Cookie");

            callback.onSuccess(cookieHeaders);
        } else {
            // Server response message
            String message = JsonUtil.getStringOrEmpty(code, "msg");
            callback.onToken(message);
        }
    }
}
