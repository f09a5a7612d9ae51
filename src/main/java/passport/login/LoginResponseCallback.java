package passport.login;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.http.HttpCallback;
import account.helper.LoginCallback;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;

/**
 * Internal callback for login response processing.
 * Handles success/error cases, pingback recording, and routes to loginManager methods.
 */
class LoginResponseCallback implements HttpCallback<UserInfo.LoginResponse> {
    // Parent manager reference
    final LoginManager loginManager;
    // Flag telling whether pingback stats should be recorded
    final boolean statsEnabled;
    // Value stored as the response's cookieQencry
    final String account;
    // Flag passed on to the login manager
    final boolean autoLogin;
    // Caller callback
    final LoginCallback callback;

    LoginResponseCallback(LoginManager loginManager, boolean statsEnabled, String account,
                          boolean autoLogin, LoginCallback callback) {
        this.loginManager = loginManager;
        this.statsEnabled = statsEnabled;
        this.account = account;
        this.autoLogin = autoLogin;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        // callback may be null; the failure then only reaches the pingback, and only when
        // statsEnabled is set.
        if (callback != null) {
            callback.onFailure();
        }
        // Record failure pingback
        if (statsEnabled) {
            PingbackErrorReporter.reportErrorWithPage("", error, "info.action");
        }
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse response) {
        // Server response code
        String code = "";
        // Server response message
        String status = "";
        // A null response keeps code and status empty, so it fails the A00000 check below.
        if (response != null) {
            code = response.code;
            // Status is taken from the email field; this is the value compared with A00301 below.
            status = response.email;
        }
        // Record login info response pingback
        if (statsEnabled) {
            // Recorded before the code check, so failed and successful responses are both
            // recorded.
            PingbackInfo.getInstance().recordStatus(code, status, "info.action");
        }

        // Check response code
        if (response == null || !"A00000".equals(code)) {
            if (callback != null) {
                callback.onError(code, status);
            }
            if (statsEnabled) {
                PingbackSender.sendLoginFailed("");
            }
            return;
        }
        // Only successful responses get the account stored before loginManager sees them.
        response.cookieQencry = account;

        // On this path callback.onSuccess is not called here; the callback goes to
        // loginWithCallback instead.
        if ("A00301".equals(status)) {
            // The login manager notifies the caller itself
            loginManager.loginWithCallback(response, autoLogin, null, callback);
        } else {
            // Login flow completed; notify caller
            loginManager.completeLogin(response, autoLogin);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
