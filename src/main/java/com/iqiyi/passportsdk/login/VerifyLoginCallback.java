/*
 * Turns verifyLogin2's JSON reply into calls on the caller's HttpCallback. A00000 with a data
 * object yields onSuccess with the authcookie string, other codes yield onError with the server
 * msg, and a transport error yields onError(null). A00000 without a data object makes no call.
 */
package com.iqiyi.passportsdk.login;

import org.json.JSONObject;

import passport.http.HttpCallback;

class VerifyLoginCallback implements HttpCallback<JSONObject> {

    final HttpCallback callback;
    final LoginService loginService;

    VerifyLoginCallback(LoginService loginService, HttpCallback callback) {
        this.loginService = loginService;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(null);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        String code = data.optString("code");
        if ("A00000".equals(code)) {
            JSONObject dataObj = data.optJSONObject("data");
            if (dataObj != null) {
                // optString returns "" if authcookie is missing, so a success can carry an empty
                // cookie.
                String cookie = dataObj.optString("authcookie");
                if (callback != null) {
                    callback.onSuccess(cookie);
                }
            }
        } else {
            if (callback != null) {
                callback.onError(data.optString("msg"));
            }
        }
    }
}
