/*
 * Updates the stored account name from a reply whose data field is the cookie string itself, with
 * no listener to notify. Failures and codes other than A00000 are dropped.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.login.LoginService;

import app.passport.settings.StringUtils;
import passport.http.HttpCallback;

class CookieOnlyCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;

    CookieOnlyCallback(LoginHelper handler) {
        this.handler = handler;
    }

    @Override
    public void onError(Object requestTag) {

    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("code");

        if ("A00000".equals(code)) {
            String authCookie = response.optString("data");
            // An empty or missing data value keeps the current account name.
            if (!StringUtils.isEmpty(authCookie)) {
                LoginService.getInstance().setAccountName(authCookie);
            }
        }
    }
}
