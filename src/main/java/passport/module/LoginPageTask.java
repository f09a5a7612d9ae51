package passport.module;

import com.iqiyi.passportsdk.login.TimedUiTask;

import org.velreren.video.module.icommunication.Callback;

/**
 * Set as the session's UI task while the login page is open: when the sign-in ends the module
 * callback hears success; a timeout fails it.
 */
class LoginPageTask extends TimedUiTask<Object> {
    final PassportModule2 module;
    final Callback callback;

    LoginPageTask(PassportModule2 module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onTimeout() {
        if (callback != null) {
            callback.onFail(null);
        }
    }
}
