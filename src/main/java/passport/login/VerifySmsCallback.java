package passport.login;

import account.helper.LoginCallback;

import org.json.JSONObject;

/**
 * A code the server accepted: the token it hands back is kept as the verify token that the next
 * step of the flow (sign-in, new phone, new password) sends. A sign-in by code also gets the auth
 * cookie; the user is then signed in with it before the caller hears of success.
 */
class VerifySmsCallback extends JsonReplyCallback {
    final int requestType;

    VerifySmsCallback(LoginManager loginManager, int requestType, LoginCallback callback) {
        super(loginManager, callback);
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if ("A00000".equals(response == null ? "" : response.optString("code"))
                && data != null && !data.optString("authcookie").isEmpty()) {
            onOk(data);
            loginManager.fetchUserInfo(data.optString("authcookie"), true, "", callback);
        } else {
            super.onSuccess(response);
        }
    }

    @Override
    void onOk(JSONObject data) {
        if (data != null && data.has("token")) {
            LoginStateManager.getInstance().setTokenValue(data.optString("token"));
        }
    }
}
