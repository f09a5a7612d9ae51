/*
 * Serves both the tail-number check and the appeal-phone submission. On code "A00000" it hands
 * "data" to onSuccess as a string read with JsonUtil.getStringOrEmpty. Other codes go to onError
 * with code and msg, and transport errors go to onNetworkError.
 */
package app.youth;

import account.helper.ResultCallback;
import app.passport.settings.DebugLog;
import auth.util.JsonUtil;
import org.json.JSONObject;
import passport.http.HttpCallback;

final class VerifyTailNumCallback implements HttpCallback<JSONObject> {

    /**
     * May be null; every forward checks it first.
     */
    final ResultCallback callback;

    VerifyTailNumCallback(ResultCallback callback) {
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

        if ("A00000".equals(code)) {
            // "data" is read only on success; the failure path reports code and msg instead.
            String data = JsonUtil.getStringOrEmpty(jsonObject, "data");
            if (callback != null) {
                callback.onSuccess(data);
            }
        } else {
            if (callback != null) {
                callback.onError(code, msg);
            }
        }
    }
}
