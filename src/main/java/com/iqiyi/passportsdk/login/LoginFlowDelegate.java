/*
 * Adapts password-login events, raised by PwdLoginCallback and LoginResultCallback, to the view
 * held by a PassportLoginImpl, so request callbacks never touch UI types. Event names and view
 * method names don't pair by name: cancel opens onRetry, retry opens onDone and done opens
 * onFinish. The pairing in the handlers below is therefore the contract between the two sides.
 */
package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Turns flow events into view calls. Every event calls dismissLoading first and then exactly one specific
 * view method, reading the view from login each time.
 */
class LoginFlowDelegate implements LoginFlowListener {

    final PassportLoginImpl login;

    LoginFlowDelegate(PassportLoginImpl login) {
        this.login = login;
    }

    @Override
    public void onLoginStart() {
        login.view.dismissLoading();
        login.view.onHideVerify();
    }

    @Override
    public void onLoginBean(AuthInfo2 info) {
        login.view.dismissLoading();
        login.view.onBean(info);
    }

    @Override
    public void onLoginResponse(UserInfo.LoginResponse response) {
        login.view.dismissLoading();
        String errorCode = "";
        String email = "";
        // A null response reaches the view as two empty strings. PwdLoginCallback sends one on a
        // null body, and LoginResultCallback sends one when the cookie login fails.
        if (response != null) {
            email = response.email;
            errorCode = response.code;
        }
        // The second value is the response's email field, which LoginResultCallback.onError fills
        // with the server message.
        login.view.onResultPair(errorCode, email);
    }

    @Override
    public void onLoginError(String msg) {
        login.view.dismissLoading();
        login.view.onError(msg);
    }

    @Override
    public void onLoginCancel() {
        login.view.dismissLoading();
        login.view.onRetry();
    }

    @Override
    public void onLoginSuccess(UserInfo.LoginResponse response) {
        login.view.dismissLoading();
        login.view.onShowVerify();
    }

    @Override
    public void onLoginMessage(String msg) {
        login.view.dismissLoading();
        login.view.onMessage(msg);
    }

    @Override
    public void onLoginRetry() {
        login.view.dismissLoading();
        login.view.onDone();
    }

    @Override
    public void onLoginDone() {
        login.view.dismissLoading();
        login.view.onFinish();
    }
}
