/*
 * Decodes switchAccount2's JSON reply into one onSwitchReturn(code, msg, cookie) call. A00000
 * gives only the data object's authcookie, P00606 gives only its code, other codes give the code
 * and msg, and a transport error gives three nulls. An A00000 reply without a data object produces
 * no call.
 */
package com.iqiyi.passportsdk.login;

import org.json.JSONObject;

import app.passport.core.account.AccountCallback;
import passport.http.HttpCallback;

class SwitchAccountCallback implements HttpCallback<JSONObject> {

    final AccountCallback callback;
    final LoginService loginService;

    SwitchAccountCallback(LoginService loginService, AccountCallback callback) {
        this.loginService = loginService;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onSwitchReturn(null, null, null);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        // optString yields "" when code is absent, which falls to the last branch with an empty
        // code.
        String code = data.optString("code");
        if ("A00000".equals(code)) {
            JSONObject dataObj = data.optJSONObject("data");
            if (dataObj != null) {
                String cookie = dataObj.optString("authcookie");
                if (callback != null) {
                    callback.onSwitchReturn(null, null, cookie);
                }
            }
        } else if ("P00606".equals(code)) {
            if (callback != null) {
                callback.onSwitchReturn(code, null, null);
            }
        } else {
            if (callback != null) {
                callback.onSwitchReturn(code, data.optString("msg"), null);
            }
        }
    }
}
