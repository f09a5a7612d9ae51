/*
 * Handles the silent_login.action reply of a mobile-token login. It records the status, and on
 * success with data it binds using the returned auth cookie; every other path ends in onError on
 * the wrapped callback.
 */
package com.iqiyi.passportsdk.thirdparty;

import org.json.JSONObject;

import com.iqiyi.passportsdk.login.LoginSession;

import passport.http.HttpCallback;
import auth.util.JsonUtil;
import auth.util.LogBuffer;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;

final class SilentLoginCallback implements HttpCallback<JSONObject> {
    final String appId;
    final HttpCallback callback;

    SilentLoginCallback(String appId, HttpCallback callback) {
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        this.callback.onError(error);
        PingbackErrorReporter.reportErrorWithPage("", error, "silent_login.action");
    }

    @Override
    public void onSuccess(JSONObject json) {
        // A null body is treated like a transport failure, so the wrapped callback receives
        // onError(null) and the error is reported against the page.
        if (json == null) {
            onError(null);
            return;
        }
        // The response carries the auth cookie, so only its status is logged.
        LogBuffer.logInfo("ThirdpartyLogin", json.optString("code") + " " + json.optString("msg"));
        String code = JsonUtil.getStringOrEmpty(json, "code");
        String msg = JsonUtil.getStringOrEmpty(json, "msg");
        PingbackInfo.getInstance().recordStatus(code, msg, "silent_login.action");
        // With A00000 and a data field, the bind request takes over and answers through
        // NullResultCallback; A00000 without data falls through to onError with the code.
        if ("A00000".equals(code)) {
            PingbackSender.sendVerifySuccess("");
            if (json.has("data")) {
                ThirdpartyLoginUtils.bindThirdparty(json.optJSONObject("data").optString("authcookie"), this.appId, this.callback);
                return;
            }
        } else if ("P01118".equals(code)) {
            // For P01118 the data token becomes the guest id, or an empty string when data is
            // absent or not an object; the code is still reported as an error.
            JSONObject data = json.optJSONObject("data");
            LoginSession.getInstance().setGuestId(data != null ? data.optString("token") : "");
        }
        if (this.callback != null) {
            // The callback receives the code string itself as its error object.
            this.callback.onError(code);
        }
    }
}
