/*
 * Handles the reply to a cellphone auth-code login. Every reply is recorded in PingbackInfo with
 * page cellphone_authcode_login. A00000 with a data object passes the token to LoginManager and
 * reports the auth cookie and new-user flag. P00908 goes to onProcess. Every other reply goes to
 * onMessage and sends a login-failed pingback that flushes the recorded status.
 */
package passport.login;

import org.json.JSONObject;

import passport.http.HttpCallback;
import account.helper.BindActionCallback;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;

/**
 * Internal callback for verification-code login.
 * Parses the response and notifies the listener.
 */
class AuthCodeLoginCallback implements HttpCallback<JSONObject> {
    // Parent manager reference
    final LoginManager loginManager;
    // Caller callback
    final BindActionCallback listener;

    AuthCodeLoginCallback(LoginManager loginManager, BindActionCallback listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onError(Object error) {
        // A transport error reaches the listener as a cancel, while the pingback records it and
        // sends login-failed through reportErrorWithPage.
        if (listener != null) {
            listener.onCancel();
        }
        PingbackErrorReporter.reportErrorWithPage("", error, "cellphone_authcode_login");
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Server response code
        String code = result.optString("code");
        // Server response message
        String msg = result.optString("msg");

        PingbackInfo.getInstance().recordStatus(code, msg, "cellphone_authcode_login");

        // Check success code
        if ("A00000".equals(code)) {
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                String authCookie = data.optString("authcookie");
                // A missing isNewUser field counts as a new user.
                boolean isNewUser = data.optBoolean("isNewUser", true);
                String accountToken = data.optString("token");
                loginManager.setPendingAccount(accountToken);
                if (listener != null) {
                    listener.onPhoneBound(authCookie, isNewUser);
                }
                // Returning skips the failure pingback. An A00000 reply without data falls through
                // and is handled as a failure message.
                return;
            }
        }

        // P00908 hands the message to onProcess
        if ("P00908".equals(code) && listener != null) {
            // With no listener, P00908 falls through to the failure path and its pingback.
            listener.onProcess(msg);
            return;
        }

        if (listener != null) {
            String displayMsg = msg;
            // P00182/P00180 prefix the message with the code
            if ("P00182".equals(code) || "P00180".equals(code)) {
                // For example, code P00182 with msg "x" becomes "P00182#x".
                displayMsg = code + "#" + msg;
            }
            listener.onMessage(displayMsg);
        }
        // Sent even when the listener is null.
        PingbackSender.sendLoginFailed("");
    }
}
