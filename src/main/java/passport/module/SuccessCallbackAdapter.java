/*
 * Passes the first reported login result to the caller's Callback as a bare success, then detaches
 * itself from the session. Only onSuccess is overridden here. It reports null whatever object the
 * session delivers.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.ResultCallback;

class SuccessCallbackAdapter implements ResultCallback {
    final PassportModule4 module;
    final Callback callback;
    final LoginSession loginManager;

    SuccessCallbackAdapter(PassportModule4 module, Callback callback, LoginSession loginManager) {
        this.module = module;
        this.callback = callback;
        this.loginManager = loginManager;
    }

    @Override
    public void onSuccess(Object object) {
        if (callback != null) {
            callback.onSuccess(null);
        }
        // Clearing the session's login callback after the first success means a later login does
        // not notify this caller again. This happens even when the caller's callback is null.
        loginManager.setLoginCallback((ResultCallback) null);
    }
}
