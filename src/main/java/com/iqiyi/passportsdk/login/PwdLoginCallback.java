/*
 * Handles the reply to LoginService.loginWithPassword. It records the result code for pingback,
 * then branches on the server code, storing tokens and user fields in LoginSession and firing one
 * LoginFlowListener event per outcome. An A00000 result doesn't finish here: it starts a cookie
 * login through loginWithFlag, and LoginResultCallback reports that outcome. Unknown codes and
 * P00182 also call logoutLocal, as does a null body when a listener is set.
 */
package com.iqiyi.passportsdk.login;

import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.http.HttpCallback;

class PwdLoginCallback implements HttpCallback<UserInfo.LoginResponse> {

    final String accountName;
    final LoginFlowListener listener;
    final LoginService loginService;

    PwdLoginCallback(LoginService loginService, String accountName, LoginFlowListener listener) {
        this.loginService = loginService;
        this.accountName = accountName;
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse response) {
        if (response != null) {
            PingbackInfo.getInstance().recordStatus(response.code, response.email, "mobile_login");
            // Set before branching, so it reflects loginMode even for error codes.
            LoginSession.getInstance().setLoginSuccess(response.loginMode == 1);
            String code = response.code;
            // P00108 and A00000 share this branch. The inner check sends P00108 straight to
            // onLoginResponse, and only A00000 continues to the cookie login.
            if ("P00108".equals(code) || "A00000".equals(code)) {
                if (!"A00000".equals(response.code)) {
                    if (listener != null) {
                        listener.onLoginResponse(response);
                    }
                    return;
                }
                // Uses the response's cookieQencry with validity checking on and source "ppwd".
                // The response object goes to LoginResultCallback so that an error can overwrite
                // its code and email.
                loginService.loginWithFlag(response.cookieQencry, true, "ppwd", new LoginResultCallback(this, response));
            } else if ("P00803".equals(code)) {
                // P00803 keeps the message as the auth token, with hasLoggedIn false, and stores
                // the account name through setServerScene, which writes LoginSession's mobile
                // field.
                LoginSession.getInstance().setAuthToken(response.msg, false);
                LoginSession.getInstance().setServerScene(accountName);
                LoginFlowListener listener = this.listener;
                if (listener != null) {
                    listener.onLoginRetry();
                }
            } else if ("P00807".equals(code)) {
                // P00807 stores the message as LoginStateManager's user token before onLoginDone
                // fires.
                LoginSession.getInstance().setUserToken(response.msg);
                LoginFlowListener listener = this.listener;
                if (listener != null) {
                    listener.onLoginDone();
                }
            } else if ("P00801".equals(code)) {
                // P00801 copies response fields into the session under other names, for example
                // ptid as the nickname and authCookie as the user id, then fires onLoginCancel.
                LoginSession.getInstance().setAuthToken(response.msg, false);
                LoginSession.getInstance().setNickname(response.ptid);
                LoginSession.getInstance().setUserId(response.authCookie);
                LoginSession.getInstance().setQrLogin(response.isBound);
                LoginSession.getInstance().setNeedVerify(response.isVerified);
                LoginSession.getInstance().setThirdPartyTokenValue(response.email);
                LoginSession.getInstance().setAuthCookie(response.phoneNumber);

                LoginFlowListener listener = this.listener;
                if (listener != null) {
                    listener.onLoginCancel();
                }
            } else if ("P00182".equals(code)) {
                LoginFlowListener listener = this.listener;
                if (listener != null) {
                    // The code itself is passed as the message, and the failure is then reported
                    // with an empty reason.
                    listener.onLoginMessage(response.code);
                }
                loginService.logoutLocal("");
            } else if ("P00908".equals(code)) {
                LoginFlowListener listener = this.listener;
                if (listener != null) {
                    listener.onLoginError(response.email);
                }
            } else if ("P00223".equals(code)) {
                LoginFlowListener listener = this.listener;
                if (listener != null) {
                    // The listener receives LoginStateManager's current AuthInfo2, not data taken
                    // from this response.
                    listener.onLoginBean(LoginSession.getInstance().getLoginInfo());
                }
            } else {
                loginService.logoutLocal("");
                if (listener != null) {
                    listener.onLoginResponse(response);
                }
            }
        } else {
            // A null body is recorded as -1 with "otherError". onLoginResponse(null) and
            // logoutLocal run only when a listener is set.
            PingbackInfo.getInstance().recordStatus("-1", "otherError", "mobile_login");
            LoginFlowListener listener = this.listener;
            if (listener != null) {
                listener.onLoginResponse(null);
                loginService.logoutLocal("");
            }
        }
    }

    @Override
    public void onError(Object error) {
        LoginFlowListener listener = this.listener;
        if (listener != null) {
            // A transport error is raised as onLoginStart, which LoginFlowDelegate maps to
            // onHideVerify, and is then reported to pingback with an empty page.
            listener.onLoginStart();
        }
        PingbackErrorReporter.reportErrorWithPage("", error, "mobile_login");
    }
}
