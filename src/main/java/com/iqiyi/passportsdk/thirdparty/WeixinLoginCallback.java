/*
 * Handles the response to the request startWeixinLogin sends. On success it records the code and
 * the email field with the tracker and with PingbackInfo. Code P01119 sends a verify-failed ping
 * and starts the same login again with the same page key and listener. Any other code goes to
 * ThirdpartyLoginUtils.dispatchLoginResult as type 29. On error the listener hears onFailure with
 * two empty strings, and the error is reported twice, once plainly and once with the action name.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.lib.core.api.util.LoginTracker;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import passport.http.HttpCallback;

final class WeixinLoginCallback implements HttpCallback<UserInfo.LoginResponse> {
    final LoginTracker loginState;
    final String pageKey;
    final ThirdpartyLoginListener callback;

    WeixinLoginCallback(LoginTracker state, String pageType, ThirdpartyLoginListener listener) {
        loginState = state;
        pageKey = pageType;
        callback = listener;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse response) {
        loginState.record(response.code, response.email);
        PingbackInfo.getInstance()
                .recordStatus(response.code, response.email, "weixin_callback.action");

        if ("P01119".equals(response.code)) {
            PingbackSender.sendVerifyFailed("", pageKey, response.email);
            ThirdpartyLoginHelper.startWeixinLogin(pageKey, callback);
        } else {
            ThirdpartyLoginUtils.dispatchLoginResult("weixin_callback.action",
                    29, response.code, response.email, callback);
        }
    }

    @Override
    public void onError(Object error) {
        callback.onFailure("", "");
        PingbackErrorReporter.reportError("", error);
        PingbackErrorReporter.reportErrorWithPage("", error, "weixin_callback.action");
    }
}
