package passport.login;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.settings.StringUtils;

class SaveUserTask implements Runnable {
    // Parent manager reference
    final LoginManager loginManager;
    // User information whose login response is applied
    final UserInfo userInfo;
    // Flag passed on to the login manager
    final boolean keepLogin;

    SaveUserTask(LoginManager loginManager, UserInfo userInfo, boolean keepLogin) {
        this.loginManager = loginManager;
        this.userInfo = userInfo;
        this.keepLogin = keepLogin;
    }

    @Override
    public void run() {
        // Apply the user's login response
        loginManager.setLoginCookies(userInfo.getLoginResponse());
        // Notify only after the cookies are set, and as a separate task on StringUtils.handler
        // rather than on this thread.
        StringUtils.handler.post(new NotifyLoginTask(this));
    }
}
