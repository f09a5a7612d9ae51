package passport.login;

import org.json.JSONObject;

/**
 * An upgraded auth cookie replaces the stored one; nobody waits for the answer.
 */
class UpgradeCookieCallback extends JsonReplyCallback {

    UpgradeCookieCallback(LoginManager loginManager) {
        super(loginManager, null);
    }

    @Override
    void onOk(JSONObject data) {
        if (data != null) {
            loginManager.updateLocalAuthCookie(data.optString("authcookie"));
        }
    }
}
