/*
 * Turns the real-name check response into a result. Only code "A00000" counts as success and hands
 * the response's "msg" to onSuccess. Any other code goes to onError with code and msg, and a
 * transport error goes to onNetworkError.
 */
package app.youth;

import account.helper.ResultCallback;
import app.passport.settings.DebugLog;
import auth.util.JsonUtil;
import org.json.JSONObject;
import passport.http.HttpCallback;

final class CheckRealNameCallback implements HttpCallback<JSONObject> {

    /**
     * May be null; every forward checks it first.
     */
    final ResultCallback callback;

    CheckRealNameCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object e) {
        if (callback != null) {
            callback.onNetworkError(e);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String code = JsonUtil.getStringOrEmpty(jsonObject, "code");
        String msg = JsonUtil.getStringOrEmpty(jsonObject, "msg");
        DebugLog.log("PsdkYouthApi----->", String.valueOf(jsonObject));

        // The literal comes first, so a null code counts as failure instead of throwing.
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess(msg);
            }
        } else {
            if (callback != null) {
                callback.onError(code, msg);
            }
        }
    }
}
