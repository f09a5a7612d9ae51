/*
 * Reduces the youth-password status response to one boolean. On code "A00000" it reads
 * "has_ym_secret" from the "data" object and passes it to onSuccess. Other codes go to onError
 * with code and msg, and transport errors go to onNetworkError.
 */
package app.youth;

import account.helper.ResultCallback;
import app.passport.settings.DebugLog;
import auth.util.JsonUtil;
import org.json.JSONObject;
import passport.http.HttpCallback;

final class YouthStatusCallback implements HttpCallback<JSONObject> {

    final ResultCallback callback;

    YouthStatusCallback(ResultCallback callback) {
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
            JSONObject dataJson = JsonUtil.getJsonObject(jsonObject, "data");
            // false is the fallback handed to getBoolean; the Boolean the caller receives is boxed
            // from this primitive, so it is never null.
            boolean data = JsonUtil.getBoolean(dataJson, "has_ym_secret", false);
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
