/*
 * Packages a cookie sync as a Runnable, so it can be handed to an executor or queue and run later.
 */
package passport.login;

import account.helper.ResultOrTokenCallback;

import java.util.List;

/**
 * Writes the session's cookies into the web view's store, then tells the caller.
 */
class SyncCookieTask implements Runnable {
    final LoginManager loginManager;
    final List<String> cookies;
    final ResultOrTokenCallback<String> callback;

    SyncCookieTask(LoginManager loginManager, List<String> cookies, ResultOrTokenCallback<String> callback) {
        this.loginManager = loginManager;
        this.cookies = cookies;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Success is reported only after syncCookiesNow returns, and its result is an empty
        // string.
        LoginManager.syncCookiesNow(loginManager, cookies);
        if (callback != null) {
            callback.onSuccess("");
        }
    }
}
