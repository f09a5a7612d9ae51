/*
 * Maps a JSON reply to LoginCallback events by its code alone. A00000 gives onSuccess, any other
 * code gives onError with code and msg, and a transport failure gives onFailure. The handler is
 * only stored, and a null listener is allowed.
 */
package account.helper;

import org.json.JSONObject;

import passport.http.HttpCallback;

class SimpleResultCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final LoginCallback listener;

    SimpleResultCallback(LoginHelper handler, LoginCallback listener) {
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
        String msg = response.optString("msg");

        if ("A00000".equals(code)) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    }
}
