package passport.login;

import app.passport.settings.StringUtils;

class RefreshSessionTask implements Runnable {
    // Parent manager reference
    final LoginManager loginManager;
    // Flag passed on to the login manager
    final boolean keepLogin;

    RefreshSessionTask(LoginManager loginManager, boolean keepLogin) {
        this.loginManager = loginManager;
        this.keepLogin = keepLogin;
    }

    @Override
    public void run() {
        // The reset runs on this task's thread, and notifyLogin is posted afterwards, so it only
        // runs after the reset returns.
        loginManager.resetCookieState();
        // Notify through the handler once the reset is done
        StringUtils.handler.post(new NotifyRefreshTask(this));
    }
}
