package passport.login;

import account.helper.ValueCallback2;

import java.util.List;

/**
 * The reply to the cookie request of a session check: the cookies are set in the web view's store
 * and the caller hears success; a refusal clears the cookies and hands on the server's message.
 */
class ValidateCallback implements ValueCallback2<List<String>> {
    final LoginManager loginManager;
    final ValueCallback2<String> callback;

    ValidateCallback(LoginManager loginManager, ValueCallback2<String> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<String> cookies) {
        LoginManager.syncCookies(loginManager, cookies, callback);
    }

    @Override
    public void onToken(String message) {
        LoginManager.clearCookies(loginManager, callback, message);
    }
}
