/*
 * Handles a parsed login response. On code A00000 it sets login mode 1, saves the response through
 * LoginService, sends a verify-success pingback and reports success. A non-success code goes to
 * listener.onError with the email field as the message. A null response gives onError(null, null)
 * and records status -1/otherError. The userId field is passed as the page argument to every
 * pingback call here.
 */
package account.helper;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import passport.http.HttpCallback;

import com.iqiyi.passportsdk.login.LoginService;

class LoginResponseCallback implements HttpCallback<UserInfo.LoginResponse> {

    final LoginHelper handler;
    final String userId;
    final LoginCallback listener;

    LoginResponseCallback(LoginHelper handler, String userId, LoginCallback listener) {
        this.handler = handler;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse response) {
        if (response != null) {
            // pb
            PingbackInfo.getInstance().recordStatus(response.code, response.email, userId);

            if ("A00000".equals(response.code)) {

                LoginService.getInstance().setLoginMode(1);
                LoginService.getInstance().saveLoginResponse(response, false);

                // pb
                PingbackSender.sendVerifySuccess("");

                // callback on success
                if (listener != null) {
                    listener.onSuccess();
                }
                // Returning here skips the login-failed pingback that both failure paths reach
                // below.
                return;

            } else if (listener != null) {
                listener.onError(response.code, response.email);
            }

        } else {
            if (listener != null) {
                listener.onError(null, null);
            }

            // pb
            PingbackInfo.getInstance().recordStatus("-1", "otherError", userId);
        }

        PingbackSender.sendLoginFailed("");
    }

    @Override
    public void onError(Object requestTag) {
        if (listener != null) {
            listener.onFailure();
        }

        // Reported even with no listener set.
        PingbackErrorReporter.reportErrorWithPage("", requestTag, userId);
    }
}
