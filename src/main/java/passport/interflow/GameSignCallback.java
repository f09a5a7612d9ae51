/*
 * Turns a game-sign verification JSON reply into LoginCallback calls. Success needs both the
 * top-level ret and data.code to equal 200; otherwise onError gets the failing code and its
 * message, and a request error becomes onFailure.
 */
package passport.interflow;

import app.passport.settings.DebugLog;

import org.json.JSONObject;

import account.helper.LoginCallback;
import passport.http.HttpCallback;

final class GameSignCallback implements HttpCallback<JSONObject> {
    final LoginCallback callback;

    GameSignCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object obj) {
        DebugLog.log("verifyGameSign", "onFailed");
        callback.onFailure();
    }

    @Override
    public void onSuccess(JSONObject qJson) {
        DebugLog.logFormat("verifyGameSign", "json:%s", new Object[]{qJson.toString()});
        int ret = qJson.optInt("ret");
        // For example, {"ret":200,"data":{"code":403,"message":"m"}} gives onError("403","m"),
        // while {"ret":200} without data falls through to onError("200", msg).
        if (ret == 200) {
            JSONObject data = qJson.optJSONObject("data");
            if (data != null) {
                int code = data.optInt("code");
                if (code == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError("" + code, data.optString("message"));
                }
                return;
            }
        }
        callback.onError("" + ret, qJson.optString("msg"));
    }
}
