/*
 * Maps the reply from queryVerificationState2 onto LoginManager through setLoginMode: P00807 gives
 * 0, A00000 gives 1, and anything else gives -1. It then notifies the caller: onSuccess for the
 * first two codes, onError with the code and msg otherwise, and onFailure on a transport error.
 */
package com.iqiyi.passportsdk.login;

import account.helper.LoginCallback;

import org.json.JSONObject;

import passport.http.HttpCallback;

class VerificationStateCallback implements HttpCallback<JSONObject> {

    final LoginCallback callback;
    final LoginService loginService;

    VerificationStateCallback(LoginService loginService, LoginCallback callback) {
        this.loginService = loginService;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The mode is stored before any null check, so it updates even when no callback was given.
        // Both success codes fall through to the single onSuccess call at the end.
        String code = data.optString("code");
        if ("P00807".equals(code)) {
            loginService.setLoginMode(0);
            if (callback == null) {
                return;
            }
        } else if ("A00000".equals(code)) {
            loginService.setLoginMode(1);
            if (callback == null) {
                return;
            }
        } else {
            loginService.setLoginMode(-1);
            if (callback != null) {
                callback.onError(code, data.optString("msg"));
                return;
            }
            return;
        }
        callback.onSuccess();
    }
}
