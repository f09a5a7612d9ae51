package passport.login;

import account.helper.ResultOrTokenCallback;

import java.util.List;

/**
 * The reply to the cookie request of a session check: the cookies are set in the web view's store
 * and the caller hears success; a refusal clears the cookies and hands on the server's message.
 */
class ValidateCallback implements ResultOrTokenCallback<List<String>> {
    final LoginManager loginManager;
    final ResultOrTokenCallback<String> callback;

    ValidateCallback(LoginManager loginManager, ResultOrTokenCallback<String> callback) {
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
