package passport.login;

import account.helper.LoginCallback;
import account.helper.ResultOrTokenCallback;

import java.util.List;

/**
 * The reply to the cookie request of a session restore: the cookies are set and the caller hears
 * success; a refusal reaches it as an error with the server's message.
 */
class RestoreCallback implements ResultOrTokenCallback<List<String>> {
    final LoginManager loginManager;
    final LoginCallback callback;

    RestoreCallback(LoginManager loginManager, LoginCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<String> cookies) {
        LoginManager.syncCookiesNow(loginManager, cookies);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onToken(String message) {
        if (callback != null) {
            if (message == null || message.isEmpty()) {
                callback.onFailure();
            } else {
                callback.onError("", message);
            }
        }
    }
}
