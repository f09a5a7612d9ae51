package passport.login;

import com.iqiyi.passportsdk.model.UserInfo;

import account.helper.ResultOrTokenCallback;
import app.passport.settings.DebugLog;

/**
 * Either outcome of the H5 cookie attempt moves login on: success notifies login, failure
 * dispatches the stored user info instead.
 */
class H5CookieCallback implements ResultOrTokenCallback<String> {
    // Parent manager reference
    final LoginManager loginManager;
    // Flag passed on to the login manager
    final boolean keepLogin;
    // User info dispatched when cookie creation fails
    final UserInfo userInfo;

    H5CookieCallback(LoginManager loginManager, boolean keepLogin, UserInfo userInfo) {
        this.loginManager = loginManager;
        this.keepLogin = keepLogin;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(String param) {
        DebugLog.log("PBLoginMgr---> ", "create cookie for h5 successful");
        // Proceed with login flow
        LoginManager.notifyLogin(loginManager, keepLogin);
    }

    @Override
    public void onToken(String code) {
        // A failed cookie does not stop login; only the path taken differs.
        DebugLog.log("PBLoginMgr---> ", "create cookie for h5 failed");
        // Dispatch user info even though the cookie could not be created
        LoginManager.dispatchUserInfo(loginManager, userInfo, keepLogin);
    }
}
