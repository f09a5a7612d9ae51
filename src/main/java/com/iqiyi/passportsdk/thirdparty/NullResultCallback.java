/*
 * Adapts a LoginCallback to an HttpCallback without detail: onFailure and onError both become
 * onError(null), and success becomes onSuccess(null), so onError's code and message are dropped.
 */
package com.iqiyi.passportsdk.thirdparty;

import account.helper.LoginCallback;
import passport.http.HttpCallback;

final class NullResultCallback implements LoginCallback {
    final HttpCallback callback;

    NullResultCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        this.callback.onError(null);
    }

    @Override
    public void onError(String code, String msg) {
        this.callback.onError(null);
    }

    @Override
    public void onSuccess() {
        this.callback.onSuccess(null);
    }
}
