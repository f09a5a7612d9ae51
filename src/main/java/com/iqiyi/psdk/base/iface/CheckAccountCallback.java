/*
 * Handles the check_account response. It records code and msg for tracking and pingbacks, then
 * hands the caller a boolean on A00000 or an error string otherwise.
 */
package com.iqiyi.psdk.base.iface;

import org.json.JSONObject;

import passport.http.HttpCallback;
import auth.util.JsonUtil;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import passport.lib.core.api.util.LoginTracker;

final class CheckAccountCallback implements HttpCallback<JSONObject> {
    final LoginTracker statistics;
    final HttpCallback callback;

    CheckAccountCallback(LoginTracker statistics, HttpCallback callback) {
        this.statistics = statistics;
        this.callback = callback;
    }

    @Override
    public void onError(Object result) {
        // Transport errors skip the tracker and status record. They are reported twice, the second
        // time tagged with the page name.
        PingbackErrorReporter.reportError("", result);
        PingbackErrorReporter.reportErrorWithPage("", result, "check_account.action");
        if (this.callback != null) {
            this.callback.onError(result);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {

        String code = JsonUtil.getStringOrEmpty(data, "code");
        String msg = JsonUtil.getStringOrEmpty(data, "msg");

        statistics.record(code, msg);
        PingbackInfo.getInstance().recordStatus(code, msg, "check_account.action");
        if ("A00000".equals(code)) {
            PingbackSender.sendVerifySuccess("");
            // A missing "data" field defaults to true, and msg A00302 also forces true whatever
            // data says.
            boolean isRegister = JsonUtil.getBoolean(data, "data", true);
            if ("A00302".equals(msg)) {
                isRegister = true;
            }
            if (this.callback != null) {
                this.callback.onSuccess(isRegister);
            }
        } else {
            if (this.callback != null) {
                // P00159 is passed on as the error yet counted as a verify success, while other
                // codes pass msg as the error and send a failure pingback. With a null callback
                // neither pingback is sent.
                if ("P00159".equals(code)) {
                    this.callback.onError("P00159");
                    PingbackSender.sendVerifySuccess("");
                } else {
                    this.callback.onError(msg);
                    PingbackSender.sendVerifyFailed("", code, msg);
                }
            }
        }
    }
}
