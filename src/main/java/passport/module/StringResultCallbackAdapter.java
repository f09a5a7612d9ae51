/*
 * Passes LoginSession listener events to a module Callback. The success string is forwarded as is,
 * and an error forwards only its first argument.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.passportsdk.login.LoginSession;

class StringResultCallbackAdapter implements LoginSession.LoginErrorListener {
    final PassportModule4 owner;
    final Callback callback;

    StringResultCallbackAdapter(PassportModule4 owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onSuccess(String s) {
        if (callback != null) {
            callback.onSuccess(s);
        }

    }

    /**
     * The second error argument never reaches the Callback. Nothing happens when callback is null.
     */
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onFail(s);
        }

    }
}
