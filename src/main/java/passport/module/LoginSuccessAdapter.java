/*
 * Reports a finished login to a module Callback as a bare success with null data, ignoring the
 * result object it receives.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.passportsdk.login.ResultCallback;
import com.iqiyi.passportsdk.login.LoginSession;

class LoginSuccessAdapter implements ResultCallback {
    final PassportModule4 owner;
    final Callback callback;

    LoginSuccessAdapter(PassportModule4 owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        if (callback != null) {
            callback.onSuccess(null);
        }

        // Clears the session's login callback after each success, even when no Callback was given.
        LoginSession.getInstance().setLoginCallback((ResultCallback) null);
    }
}
