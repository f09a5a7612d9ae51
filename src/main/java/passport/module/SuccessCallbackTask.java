/*
 * Wraps a Callback in a TimedUiTask whose execute step reports a bare success. The object given to
 * the constructor goes only to the TimedUiTask superclass and is never read here.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.passportsdk.login.TimedUiTask;

class SuccessCallbackTask extends TimedUiTask<Object> {
    final PassportModule4 module;
    final Callback callback;

    SuccessCallbackTask(PassportModule4 module, Object object, Callback callback) {
        super(object);
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // A null callback is allowed. execute then does nothing, and any non-null callback always
        // receives null, never the task's object.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
