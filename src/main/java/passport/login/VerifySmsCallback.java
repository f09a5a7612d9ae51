package passport.login;

import account.helper.LoginCallback;

import org.json.JSONObject;

/**
 * A code the server accepted: the token it hands back is kept as the verify token that the next
 * step of the flow (sign-in, new phone, new password) sends.
 */
class VerifySmsCallback extends JsonReplyCallback {
    final int requestType;

    VerifySmsCallback(LoginManager loginManager, int requestType, LoginCallback callback) {
        super(loginManager, callback);
        this.requestType = requestType;
    }

    @Override
    void onOk(JSONObject data) {
        if (data != null && data.has("token")) {
            LoginStateManager.getInstance().setTokenValue(data.optString("token"));
        }
    }
}
