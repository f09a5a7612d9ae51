/*
 * Receives the save_auth_token.action reply for ThirdpartyLoginUtils.saveAuthToken. It keeps every
 * original argument so that the request can be sent again unchanged.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.http.HttpCallback;
import app.passport.settings.PingbackErrorReporter;

final class SaveAuthTokenCallback implements HttpCallback<UserInfo.LoginResponse> {
    final int loginType;
    final String accessToken;
    final String openId;
    final String nickname;
    final String avatarUrl;
    final String expireTime;
    final ThirdpartyLoginListener callback;

    SaveAuthTokenCallback(int loginType, String accessToken, String openId, String nickname, String avatarUrl, String expireTime, ThirdpartyLoginListener callback) {
        this.loginType = loginType;
        this.accessToken = accessToken;
        this.openId = openId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.expireTime = expireTime;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse loginResponse) {
        // Each P01119 reply sends the whole request again with the same fields, which also calls
        // onLoginStart on the listener again.
        if ("P01119".equals(loginResponse.code)) {
            ThirdpartyLoginUtils.saveAuthToken(this.loginType, this.accessToken, this.openId, this.nickname, this.avatarUrl, this.expireTime, this.callback);
            return;
        }
        // Any other code is mapped to one listener call by dispatchLoginResult, with the action
        // name as its first argument.
        ThirdpartyLoginUtils.dispatchLoginResult("save_auth_token.action", this.loginType, loginResponse.code, loginResponse.msg, this.callback);
    }

    @Override
    public void onError(Object error) {
        // Transport errors are reported against the save_auth_token.action page, then the listener
        // gets onFailure with empty code and message.
        PingbackErrorReporter.reportErrorWithPage("", error, "save_auth_token.action");
        this.callback.onFailure("", "");
    }
}
