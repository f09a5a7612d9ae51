/*
 * Timed UI task that reports to a module Callback. execute sends an empty string to onSuccess, and
 * onTimeout sends null to onFail.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.passportsdk.login.TimedUiTask;

class LoginListenerAdapter extends TimedUiTask {
    final PassportModule4 owner;
    final Callback callback;

    LoginListenerAdapter(PassportModule4 owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onTimeout() {
        callback.onFail(null);
    }

    @Override
    public void execute() {
        callback.onSuccess("");
    }
}
