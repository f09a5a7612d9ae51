/*
 * Turns the reply of a cookie login request into LoginCallback events. On code A00000 it stores
 * data.authcookie as the account name through LoginService and reports success; otherwise it
 * passes code and msg to onError.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.login.LoginService;

import passport.http.HttpCallback;

class CookieLoginCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final LoginCallback listener;

    CookieLoginCallback(LoginHelper handler, LoginCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onError(Object requestTag) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("code");

        if ("A00000".equals(code)) {
            JSONObject data = response.optJSONObject("data");

            if (data != null) {
                // optString gives an empty string when the key is missing, and that value is
                // stored as is.
                String authCookie = data.optString("authcookie");
                LoginService.getInstance().setAccountName(authCookie);
            }

            // Success is reported even when data is absent, in which case nothing is stored.
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(response.optString("code"), response.optString("msg"));
            }
        }
    }

}
