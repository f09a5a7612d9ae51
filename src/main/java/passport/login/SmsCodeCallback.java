/*
 * Relays both outcomes of an HTTP call that yields a JSON object to one optional callback, adding
 * nothing and keeping no state between calls.
 */
package passport.login;

import org.json.JSONObject;

import passport.http.HttpCallback;

/**
 * Hands the reply to an SMS-code request to the caller as it came.
 */
class SmsCodeCallback implements HttpCallback<JSONObject> {
    final LoginManager loginManager;
    final HttpCallback<JSONObject> callback;

    SmsCodeCallback(LoginManager loginManager, HttpCallback<JSONObject> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null callback means the reply is dropped without notice, and an error is dropped the
        // same way.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
