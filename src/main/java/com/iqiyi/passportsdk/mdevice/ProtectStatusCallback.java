/*
 * Wraps an HttpCallback and passes every response through. Before that, for code P00223, it reads
 * an auth level, token and type and saves them through LoginStateManager.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.bean.AuthInfo2;

import org.json.JSONObject;

import passport.login.LoginStateManager;
import passport.http.HttpCallback;
import auth.util.JsonUtil;

final class ProtectStatusCallback implements HttpCallback<JSONObject> {
    final HttpCallback callback;

    ProtectStatusCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object exception) {
        callback.onError(exception);
    }

    @Override
    public void onSuccess(JSONObject object) {
        String code = object.optString("code");
        if ("P00223".equals(code)) {
            // The auth fields sit two levels deep, under data and then data again. If either
            // object is absent, info is null and nothing is saved.
            JSONObject data = JsonUtil.getJsonObject(object, "data");
            JSONObject info = JsonUtil.getJsonObject(data, "data");
            if (info != null) {
                AuthInfo2 auth = new AuthInfo2();
                auth.setLevel(info.optInt("level"));
                auth.setToken(info.optString("token"));
                auth.setAuthType(info.optInt("auth_type"));
                LoginStateManager.getInstance().saveAuthInfo(auth);
            }
        }
        // Runs for every code, so the wrapped callback also sees P00223 responses, after the auth
        // info has been stored.
        callback.onSuccess(object);
    }
}
