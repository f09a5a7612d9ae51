/*
 * A LoginUiTask whose completion reports success with null to an optional Callback; the module
 * reference is only kept.
 */
package passport.module;

import com.iqiyi.passportsdk.login.LoginUiTask;

import org.velreren.video.module.icommunication.Callback;

class SuccessOnlyCallback extends LoginUiTask {
    final PassportModule3 module;
    final Callback callback;

    SuccessOnlyCallback(PassportModule3 passportModule, Callback callback) {
        super();
        module = passportModule;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // Without a callback, completion does nothing.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
