/*
 * Handles the response to startXiaomiLogin's request and keeps the credential and account so it
 * can repeat that request. On success it records the code and the email field with PingbackInfo.
 * Code P01119 starts the same login again with the same credential, account and listener, and any
 * other code goes to ThirdpartyLoginUtils.dispatchLoginResult as type 30. On error the listener
 * hears onFailure with two empty strings, and the error is reported with the action name.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import passport.http.HttpCallback;

final class XiaomiLoginCallback implements HttpCallback<UserInfo.LoginResponse> {
    final String credential;
    final String account;
    final ThirdpartyLoginListener callback;

    XiaomiLoginCallback(String cred, String acc, ThirdpartyLoginListener listener) {
        credential = cred;
        account = acc;
        callback = listener;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse object) {
        PingbackInfo.getInstance().recordStatus(object.code, object.email, "xm_sso.action");

        if ("P01119".equals(object.code)) {
            ThirdpartyLoginHelper.startXiaomiLogin(credential, account, callback);
        } else {
            ThirdpartyLoginUtils.dispatchLoginResult("xm_sso.action", 30,
                    object.code, object.email, callback);
        }
    }

    @Override
    public void onError(Object object) {
        callback.onFailure("", "");
        PingbackErrorReporter.reportErrorWithPage("", object, "xm_sso.action");
    }
}
