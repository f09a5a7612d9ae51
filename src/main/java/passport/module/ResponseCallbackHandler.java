/*
 * Maps an HTTP reply onto the three LoginCallback outcomes: transport errors go to onFailure, code
 * A00000 goes to onSuccess, and any other code goes to onError along with the reply's msg.
 */
package passport.module;

import org.json.JSONObject;

import account.helper.LoginCallback;

import passport.http.HttpCallback;

final class ResponseCallbackHandler implements HttpCallback<JSONObject> {
    final LoginCallback listener;

    ResponseCallbackHandler(LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Object obj) {
        listener.onFailure();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            listener.onSuccess();
        } else {
            // A reply without a code field yields optString's empty string, so it is reported here
            // as an error with an empty code.
            listener.onError(code, jsonObject.optString("msg"));
        }
    }
}
