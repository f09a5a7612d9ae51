/*
 * Turns the HTTP result of an opt login into LoginCallback calls: a transport error becomes
 * onFailure, a null body or any code other than A00000 becomes onError, and A00000 passes the
 * returned cookie to LoginManager to renew the session.
 */
package com.iqiyi.passportsdk.interflow.api;

import account.helper.LoginCallback;
import passport.http.HttpCallback;
import passport.login.LoginManager;

import com.iqiyi.passportsdk.model.UserInfo;

final class OptLoginCallback implements HttpCallback<UserInfo.LoginResponse> {
    final LoginCallback callback;

    OptLoginCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse data) {
        if (data == null) {
            if (callback != null) {
                callback.onError(null, null);
            }
        } else if ("A00000".equals(data.code)) {
            // Success is not reported here; the callback, even if null, goes to renewAuthCookie
            // together with the cookie.
            LoginManager.getInstance().renewAuthCookie(data.cookieQencry, callback);
        } else {
            if (callback != null) {
                callback.onError(data.code, data.email);
            }
        }
    }

    @Override
    public void onError(Object data) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
