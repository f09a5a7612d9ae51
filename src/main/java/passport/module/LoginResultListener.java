/*
 * Turns the three LoginCallback outcomes into one string result that is always sent through
 * Callback.onSuccess. The result is "1" for success, "2" for error and "3" for failure.
 * Callback.onFail is never used, and the error code and message are dropped.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import account.helper.LoginCallback;

class LoginResultListener implements LoginCallback {
    final PassportModule4 module;
    final Callback callback;

    LoginResultListener(PassportModule4 module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onSuccess("3");
        }
    }

    @Override
    public void onError(String responseCode, String msg) {
        if (callback != null) {
            callback.onSuccess("2");
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess("1");
        }
    }
}
