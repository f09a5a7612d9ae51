/*
 * Saves the auth cookie from a reply and reports to a LoginCallback. Success needs both code
 * A00000 and a data object. Any other reply, including A00000 without data, ends in onError with
 * the reply's code and msg.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.login.LoginService;

import passport.http.HttpCallback;

class CookieSaveCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final LoginCallback listener;

    CookieSaveCallback(LoginHelper handler, LoginCallback listener) {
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
                String authCookie = data.optString("authcookie");
                LoginService.getInstance().setAccountName(authCookie);

                if (listener != null) {
                    listener.onSuccess();
                }
                // Returning here keeps the success path from also reaching the onError call below.
                return;
            }
        }

        if (listener != null) {
            listener.onError(response.optString("code"), response.optString("msg"));
        }
    }
}
