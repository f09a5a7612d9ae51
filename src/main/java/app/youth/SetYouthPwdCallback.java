/*
 * Reports the result of setting a youth password. On code "A00000" the caller receives an empty
 * string. Other codes reach onError together with the server's code and msg, and transport
 * failures reach onNetworkError. If no callback was given, only the debug log of the response
 * remains.
 */
package app.youth;

import account.helper.ResultCallback;
import app.passport.settings.DebugLog;
import auth.util.JsonUtil;
import org.json.JSONObject;
import passport.http.HttpCallback;

final class SetYouthPwdCallback implements HttpCallback<JSONObject> {

    final ResultCallback callback;

    SetYouthPwdCallback(ResultCallback callback) {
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
        // Read before the branch, though only the failure path passes msg on.
        String msg = JsonUtil.getStringOrEmpty(jsonObject, "msg");
        DebugLog.log("PsdkYouthApi----->", String.valueOf(jsonObject));

        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess("");
            }
        } else {
            if (callback != null) {
                callback.onError(code, msg);
            }
        }
    }
}
