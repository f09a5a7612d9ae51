/*
 * Reports the outcome of the cookie login that PwdLoginCallback starts after an A00000 password
 * result to that callback's listener, reusing the password response. A failure sends null. An
 * error first overwrites the response's code and email with the server's code and message. A
 * success sends the response unchanged.
 */
package com.iqiyi.passportsdk.login;

import account.helper.LoginCallback;

import com.iqiyi.passportsdk.model.UserInfo;

class LoginResultCallback implements LoginCallback {

    final PwdLoginCallback owner;
    final UserInfo.LoginResponse response;

    LoginResultCallback(PwdLoginCallback owner, UserInfo.LoginResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onFailure() {
        if (owner.listener != null) {
            owner.listener.onLoginResponse(null);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (owner.listener != null) {
            response.code = code;
            response.email = msg;
            owner.listener.onLoginResponse(response);
        }
    }

    @Override
    public void onSuccess() {
        if (owner.listener != null) {
            owner.listener.onLoginSuccess(response);
        }
    }
}
