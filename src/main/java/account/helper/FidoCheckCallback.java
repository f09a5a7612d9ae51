/*
 * Decides the result only from data.fido, never from the reply code. A non-empty value calls
 * onSuccess. A missing value calls onError with the reply code and message, even when the code is
 * "A00000". A null callback drops every result silently.
 */
package account.helper;

import org.json.JSONObject;

import app.passport.settings.StringUtils;
import passport.http.HttpCallback;

/**
 * fido验证token
 */
class FidoCheckCallback implements HttpCallback<JSONObject> {
    final LoginHelper helper;
    final LoginCallback callback;

    FidoCheckCallback(LoginHelper helper, LoginCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("code");
        String msg = response.optString("msg");

        JSONObject data = response.optJSONObject("data");
        // A missing data object is treated like an empty fido value.
        String cookie = data != null ? data.optString("fido") : "";
        if (!StringUtils.isEmpty(cookie)) {
            if (callback != null) {
                callback.onSuccess();

                return;
            }
        }
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
