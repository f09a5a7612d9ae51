/*
 * Extracts data.token from a successful reply and hands it to the wrapped callback. Any other
 * reply, including an A00000 reply without a data object, goes to onError with the reply's msg.
 */
package passport.module;

import org.json.JSONObject;

import auth.util.JsonUtil;

import passport.http.HttpCallback;

final class TokenResponseHandler implements HttpCallback<JSONObject> {
    final HttpCallback delegate;

    TokenResponseHandler(HttpCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(Object obj) {
        (this.delegate).onError(obj);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // A data object without a token field yields optString's empty string, and that is
                // still passed on as a success.
                String token = data.optString("token");
                (this.delegate).onSuccess(token);
                return;
            }
        }
        JsonUtil.getStringOrEmpty(jsonObject, "code");
        String msg = JsonUtil.getStringOrEmpty(jsonObject, "msg");
        (this.delegate).onError(msg);
    }
}
