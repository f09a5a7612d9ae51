/*
 * Handles the reply to the bind request that ThirdpartyWebViewClient sends for the bind callback
 * page, and reports the outcome to the web view's bind listener and a verify pingback.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.thirdparty.parser.LoginTokenParser;

import passport.http.HttpCallback;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackSender;

class BindResponseCallback implements HttpCallback<String> {
    final ThirdpartyWebViewClient owner;

    BindResponseCallback(ThirdpartyWebViewClient webViewClient) {
        this.owner = webViewClient;
    }

    @Override
    public void onError(Object error) {
        // On a transport error the bind listener hears onFail first, then the error object is
        // reported with an empty page tag.
        this.owner.webView.getThirdpartyBindCallback().onFail();
        PingbackErrorReporter.reportError("", error);
    }

    @Override
    public void onSuccess(String response) {
        // The token parser reads the reply using the web view's status; only the code A00000
        // counts as bound.
        if ("A00000".equals(new LoginTokenParser().parseToken(this.owner.webView.status, response))) {
            PingbackSender.sendVerifySuccess("");
            this.owner.webView.getThirdpartyBindCallback().onSuccess();
            return;
        }
        // Any other parse result, like a transport error, calls onFail on the bind listener.
        this.owner.webView.getThirdpartyBindCallback().onFail();
        PingbackSender.sendVerifyFailed("", "", "");
    }
}
