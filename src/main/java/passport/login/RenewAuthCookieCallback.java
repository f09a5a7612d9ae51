package passport.login;

import account.helper.LoginCallback;

import org.json.JSONObject;

import passport.api.cache.CacheAccessor;

/**
 * A renewed auth cookie replaces the stored one, and the renewal time is kept under this user's
 * key, so the next renewal waits a day.
 */
class RenewAuthCookieCallback extends JsonReplyCallback {
    final String timeKey;

    RenewAuthCookieCallback(LoginManager loginManager, LoginCallback callback, String timeKey) {
        super(loginManager, callback);
        this.timeKey = timeKey;
    }

    @Override
    void onOk(JSONObject data) {
        CacheAccessor.putLong(timeKey, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        if (data != null) {
            loginManager.updateLocalAuthCookie(data.optString("authcookie"));
        }
    }
}
