/*
 * Handles the reply to an auth-cookie request and routes it to a LoginCallback. On code A00000,
 * the data.authcookie value goes one of two ways. If PassportSdk reports a login, it is merged
 * into the current user info. Otherwise it is handed, with the listener, to
 * PassportSdk.sendRequest. Any other code goes to listener.onError, and a transport failure goes
 * to onFailure. A null listener is allowed on every path.
 */
package account.helper;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import passport.api2.PassportSdk;
import passport.http.HttpCallback;
import app.passport.settings.StringUtils;

class AuthCookieCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final String userId;
    final LoginCallback listener;

    AuthCookieCallback(LoginHelper handler, String userId, LoginCallback listener) {
        this.handler = handler;
        this.userId = userId;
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
            // Stays null when the reply has no data object. The logged-in branch then keeps the
            // old cookieQencry, and the logged-out branch passes null on to sendRequest.
            String authCookie = null;
            if (data != null) {
                authCookie = data.optString("authcookie");
            }

            // 已登录
            if (PassportSdk.isLoggedIn()) {
                UserInfo info = PassportSdk.getUserInfoCopy();
                // Edits go only to this UserInfo object and reach the SDK through the
                // updateUserInfo call below.
                info.getLoginResponse().avatar = userId;
                info.getLoginResponse().education = "3";
                if (!StringUtils.isEmpty(authCookie)) {
                    info.getLoginResponse().cookieQencry = authCookie;
                }
                PassportSdk.updateUserInfo(info);

                // callback on success
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                // login action
                PassportSdk.sendRequest(authCookie, listener);
            }
        } else {
            if (listener != null) {
                listener.onError(response.optString("code"), response.optString("msg"));
            }
        }
    }
}
