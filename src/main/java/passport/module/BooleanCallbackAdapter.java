/*
 * Forwards a Boolean ResultCallback to a module Callback. The boolean goes to onSuccess; onFail
 * receives the error object for network errors and only the message for server errors.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import account.helper.ResultCallback;

class BooleanCallbackAdapter implements ResultCallback<Boolean> {
    final PassportModule4 owner;
    final Callback callback;

    BooleanCallbackAdapter(PassportModule4 owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (callback != null) {
            callback.onSuccess(aBoolean);
        }
    }

    @Override
    public void onNetworkError(Object obj) {
        if (callback != null) {
            callback.onFail(obj);
        }
    }

    @Override
    public void onError(String code, String msg) {
        // The error code is dropped. A null callback turns every event into a no-op.
        if (callback != null) {
            callback.onFail(msg);
        }
    }
}
