/*
 * Maps LoginCallback outcomes onto a module Callback. Success and failure both pass null, while an
 * error fails with its message.
 */
package passport.module;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.video.module.icommunication.Callback;

import account.helper.LoginCallback;

class ResultCallback implements LoginCallback {
    final PassportModule3 module;
    final Callback callback;

    ResultCallback(PassportModule3 passportModule, Callback callback) {
        module = passportModule;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(null);
    }

    @Override
    public void onFailure() {
        callback.onFail(null);

    }

    @Override
    public void onError(String pageParam, String errorMsg) {
        // The page parameter is stored before the failure is reported, so code reacting to onFail
        // can already read it from the session.
        LoginSession.getInstance().setPageParam(pageParam);
        callback.onFail(errorMsg);
    }
}
