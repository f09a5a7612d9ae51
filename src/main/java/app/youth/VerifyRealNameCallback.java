/*
 * Delivers the real-name verification result: on code "A00000" only the nested "data" object goes
 * to onSuccess. Other codes reach onError with code and msg, and transport failures reach
 * onNetworkError.
 */
package app.youth;

import account.helper.ResultCallback;
import app.passport.settings.DebugLog;
import auth.util.JsonUtil;
import org.json.JSONObject;
import passport.http.HttpCallback;

final class VerifyRealNameCallback implements HttpCallback<JSONObject> {

    /**
     * May be null; each outcome is then dropped after logging.
     */
    final ResultCallback callback;

    VerifyRealNameCallback(ResultCallback callback) {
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
        DebugLog.log("PsdkYouthApi----->", String.valueOf(jsonObject));
        String code = JsonUtil.getStringOrEmpty(jsonObject, "code");
        String msg = JsonUtil.getStringOrEmpty(jsonObject, "msg");
        if ("A00000".equals(code)) {
            // The parameter is reassigned, so on success the caller never sees code or msg, only
            // what JsonUtil.getJsonObject returns for "data".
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
