/*
 * Passes the parsed multi-account data from checkMultiAccount's request to the caller's
 * AccountCallback. On an error it passes null instead, so null data is how the caller learns of a
 * failure. A null callback turns both paths into no-ops.
 */
package com.iqiyi.passportsdk.login;

import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountData;
import passport.http.HttpCallback;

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
            callback.onAccountData(data);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onAccountData(null);
        }
    }
}
