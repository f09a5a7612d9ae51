package com.iqiyi.passportsdk.login;

import passport.sdk.core.data.AccountCallback;
import passport.sdk.core.data.AccountData;
import passport.http.HttpCallback;

/**
 * Passes parsed AccountData through unchanged. A transport error arrives as a null result, so
 * callers must handle null.
 */
class MultiAccountCallback implements HttpCallback<AccountData> {

    final AccountCallback callback;
    final LoginService loginService;

    MultiAccountCallback(LoginService loginService, AccountCallback callback) {
        this.loginService = loginService;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AccountData data) {
        if (callback != null) {
            callback.onResult(data);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
