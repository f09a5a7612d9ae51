/*
 * Adapts a String ResultCallback to a module Callback. Network errors pass their object to onFail,
 * and server errors pass only msg.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import account.helper.ResultCallback;

class TokenCallbackAdapter implements ResultCallback<String> {
    final PassportModule4 owner;
    final Callback callback;

    TokenCallbackAdapter(PassportModule4 owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onNetworkError(Object obj) {
        if (callback != null) {
            callback.onFail(obj);
        }

    }

    /**
     * The token itself is not forwarded; the Callback receives an empty string on every success.
     */
    public void onSuccess(String token) {
        if (callback != null) {
            callback.onSuccess("");
        }

    }

    public void onError(String code, String msg) {
        if (callback != null) {
            callback.onFail(msg);
        }

    }
}
