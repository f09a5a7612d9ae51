package passport.login;

import account.helper.LoginCallback;

import org.json.JSONObject;

/**
 * The answer to the insecure-account check: A00000 means the account is in order.
 */
class InsecureAccountCallback extends JsonReplyCallback {
    final boolean fromUser;

    InsecureAccountCallback(LoginManager loginManager, boolean fromUser, LoginCallback callback) {
        super(loginManager, callback);
        this.fromUser = fromUser;
    }

    @Override
    void onOk(JSONObject data) {
    }
}
