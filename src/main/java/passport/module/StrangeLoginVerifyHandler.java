/*
 * Checks the reply to a strange-login verification. The listener's onSuccess is called only when
 * the reply has code A00000 and a data.ablogin of 1 or 2. Every other outcome, including a
 * transport error, is logged or ignored, and the listener hears nothing.
 */
package passport.module;

import org.json.JSONObject;

import account.helper.LoginCallback;

import auth.util.LogBuffer;

import passport.http.HttpCallback;

final class StrangeLoginVerifyHandler implements HttpCallback<JSONObject> {
    final LoginCallback listener;

    StrangeLoginVerifyHandler(LoginCallback listener) {
        this.listener = listener;
    }

    public void onError(Object obj) {
        LogBuffer.logInfo("PassportApi", "verifyStrangeLogin failed");
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (object != null) {
            String code = object.optString("code");
            if ("A00000".equals(code) && object.has("data")) {
                JSONObject data = object.optJSONObject("data");
                if (data != null && data.has("ablogin")) {
                    // A missing or non-numeric ablogin reads as -1 and is dropped. Values such as
                    // 0 or 3 also return without a call.
                    int abLoginValue = data.optInt("ablogin", -1);
                    if (abLoginValue != 1 && abLoginValue != 2) {
                        return;
                    }
                    this.listener.onSuccess();
                }
            }
        }
    }
}
