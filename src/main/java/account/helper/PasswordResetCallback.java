/*
 * Handles the reply of a secure login that may need a password reset, reporting to a
 * SecureLoginCallback. Code A00000 stores data.authcookie as the account name and reports success.
 * Code P00915 saves data.token through handler.setModifyToken and asks for a retry. Other codes go
 * to onError with code and msg.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.LoginService;

import passport.http.HttpCallback;

class PasswordResetCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final SecureLoginCallback listener;

    PasswordResetCallback(LoginHelper handler, SecureLoginCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onError(Object requestTag) {
        listener.onFailure();
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("code");

        if ("A00000".equals(code)) {
            JSONObject data = response.optJSONObject("data");

            if (data != null) {
                String authCookie = data.optString("authcookie");
                LoginService.getInstance().setAccountName(authCookie);
            }

            if (listener != null) {
                listener.onSuccess();
            }
        } else if ("P00915".equals(response.opt("code"))) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                String token = data.optString("token");
                handler.setModifyToken(token);
            }

            // callback on retry
            if (listener != null) {
                // The login page is set only when a listener is present, while the token above is
                // saved regardless.
                LoginSession.getInstance().setLoginPage("/pages/secure/password/new_save_pwd.action");
                listener.onRetry();
            }
        } else {
            if (listener != null) {
                listener.onError(response.optString("code"), response.optString("msg"));
            }
        }
    }
}
