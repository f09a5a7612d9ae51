/*
 * Turns the JSON reply of an auth-cookie request into one value for the wrapped callback: the
 * authcookie string on success, otherwise an error object. Transport errors pass straight through.
 */
package passport.module;

import org.json.JSONObject;

import app.passport.settings.PingbackSender;

import auth.util.JsonUtil;

import passport.http.HttpCallback;

final class AuthCookieHandler implements HttpCallback<JSONObject> {
    final HttpCallback delegate;

    AuthCookieHandler(HttpCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(Object obj) {
        (this.delegate).onError(obj);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String code = JsonUtil.getStringOrEmpty(jsonObject, "code");
        String msg = JsonUtil.getStringOrEmpty(jsonObject, "msg");
        // Only code A00000 with a data object counts as success. An A00000 reply that lacks data
        // falls through to the msg error at the end.
        if ("A00000".equals(code)) {
            PingbackSender.sendVerifySuccess("");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String authCookie = data.optString("authcookie");
                (this.delegate).onSuccess(authCookie);
                return;
            }
        } else if ("P01006".equals(code)) {
            (this.delegate).onError("P01006");
            return;
        }
        (this.delegate).onError(msg);
    }
}
