package passport.login;

import account.helper.LoginCallback;

import org.json.JSONObject;

import passport.http.HttpCallback;

/**
 * A passport reply read as code, msg and data: A00000 goes to onOk, any other code to the
 * caller's onError, a failed request to its onFailure.
 */
abstract class JsonReplyCallback implements HttpCallback<JSONObject> {
    final LoginManager loginManager;
    final LoginCallback callback;

    JsonReplyCallback(LoginManager loginManager, LoginCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    /** Called for A00000 with the reply's data object, which may be null. */
    abstract void onOk(JSONObject data);

    @Override
    public void onSuccess(JSONObject response) {
        String code = response == null ? "" : response.optString("code");
        if ("A00000".equals(code)) {
            onOk(response.optJSONObject("data"));
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onError(code, response == null ? "" : response.optString("msg"));
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
