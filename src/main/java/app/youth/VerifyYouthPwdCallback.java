/*
 * Delivers the youth-password verification result: on code "A00000" only the nested "data" object
 * reaches onSuccess. Other codes go to onError with code and msg, and transport errors go to
 * onNetworkError.
 */
package app.youth;

import account.helper.ResultCallback;
import app.passport.settings.DebugLog;
import auth.util.JsonUtil;
import org.json.JSONObject;
import passport.http.HttpCallback;

final class VerifyYouthPwdCallback implements HttpCallback<JSONObject> {

    /**
     * May be null; each forward checks it first.
     */
    final ResultCallback callback;

    VerifyYouthPwdCallback(ResultCallback callback) {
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
            // Reassigning the parameter means the caller receives only the "data" part, without
            // code or msg.
            jsonObject = JsonUtil.getJsonObject(jsonObject, "data");
            if (callback != null) {
                callback.onSuccess(jsonObject);
            }
        } else {
            if (callback != null) {
                callback.onError(code, msg);
            }
        }
    }
}
