/*
 * Tracks whether a logout request reached the server by keeping a LOGIN_OUT_INFO entry in the
 * passport shared preferences. A failed request stores the given value, and a successful one
 * removes the entry.
 */
package passport.login;

import org.json.JSONObject;

import passport.http.HttpCallback;
import passport.api.cache.CacheAccessor;

class LogoutCallback implements HttpCallback<JSONObject> {
    // Parent manager reference
    final LoginManager loginManager;
    // Login-out info saved when the request fails
    final String savedValue;

    LogoutCallback(LoginManager loginManager, String savedValue) {
        this.loginManager = loginManager;
        this.savedValue = savedValue;
    }

    private void clearLoginOutInfo() {
        CacheAccessor.remove("LOGIN_OUT_INFO", "com.iqiyi.passportsdk.SharedPreferences");
    }

    private void saveLoginOutInfo(String str) {
        CacheAccessor.putString("LOGIN_OUT_INFO", str, "com.iqiyi.passportsdk.SharedPreferences");
    }

    @Override
    public void onError(Object body) {
        // Keep the login-out info locally
        saveLoginOutInfo(savedValue);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Removing the entry also drops any value stored by an earlier failed attempt.
        clearLoginOutInfo();
    }
}
