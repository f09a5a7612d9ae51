/*
 * Parses the reply to the login request that ThirdpartyWebViewClient sends for an OAuth callback
 * page and records its code and message. It then either restarts the web login or hands the code
 * to ThirdpartyLoginUtils.dispatchLoginResult.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.parser.SnsLoginParser;

import passport.http.HttpCallback;
import app.passport.settings.PingbackErrorReporter;
import lib.passport.sdk.manager.pingback.PingbackRecorder;
import app.passport.settings.PingbackSender;

class LoginResponseCallback implements HttpCallback<String> {
    final ThirdpartyWebViewClient owner;
    final PingbackRecorder userInfoHandler;
    /**
     * The callback page address, later passed to dispatchLoginResult as its smsCode argument.
     */
    final String url;

    LoginResponseCallback(ThirdpartyWebViewClient webViewClient, PingbackRecorder userInfoHandler, String url) {
        this.owner = webViewClient;
        this.userInfoHandler = userInfoHandler;
        this.url = url;
    }

    @Override
    public void onError(Object error) {
        this.owner.webView.getThirdpartyLoginCallback().onFailure("", "");
        PingbackErrorReporter.reportError("", error);
    }

    @Override
    public void onSuccess(String response) {
        UserInfo.LoginResponse loginResponse = new SnsLoginParser().parseLoginResponse(response);
        // Every parsed reply is recorded on the recorder made for this URL before any branch, the
        // restart case included.
        this.userInfoHandler.record(loginResponse.code, loginResponse.msg);
        // Code P01119 makes the web view start its login again with its current loginType, so the
        // listener gets no result for this reply.
        if ("P01119".equals(loginResponse.code)) {
            PingbackSender.sendVerifyFailed("", loginResponse.code, loginResponse.msg);
            this.owner.webView.startLogin(this.owner.webView.loginType);
            return;
        }
        ThirdpartyLoginUtils.dispatchLoginResult(this.url, this.owner.webView.loginType, loginResponse.code, loginResponse.msg, this.owner.webView.getThirdpartyLoginCallback());
    }
}
