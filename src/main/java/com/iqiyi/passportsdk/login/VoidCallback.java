/*
 * Adapts an HTTP call with no response body to a Callback. Success becomes onSuccess(null), and an
 * error forwards its response object to onFail. Both paths do nothing when the callback is null.
 */
package com.iqiyi.passportsdk.login;

import org.velreren.video.module.icommunication.Callback;

import passport.http.HttpCallback;

final class VoidCallback implements HttpCallback<Void> {
    final Callback callback;

    VoidCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object response) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFail(response);
        }
    }

    @Override
    public void onSuccess(Void data) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
