/*
 * Checks the JSON reply to an access-token request and turns it into a success or failure on the
 * caller's Callback. A reply counts as a success only when both "access_token" and "phone" are
 * non-empty. Any other reply goes through onError, so every failure is logged the same way.
 */
package passport.module;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.settings.StringUtils;
import passport.http.HttpCallback;
import auth.util.LogBuffer;

class AccessTokenCallback implements HttpCallback<JSONObject> {
    final PassportModule4 module;
    final Callback callback;

    AccessTokenCallback(PassportModule4 module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onError(Object object) {
        // Every failure is logged under the same action tag before the callback is told, including
        // the "null" failures raised by onSuccess.
        LogBuffer.logInfo("ACTION_GEN_ATOKEN_PHONE", String.valueOf(object));
        callback.onFail(object);
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        // optString returns an empty string when the key is missing, so a missing field and an
        // empty field are handled the same way below.
        String a_token = jSONObject.optString("access_token");
        String phone = jSONObject.optString("phone");
        if (StringUtils.isEmpty(a_token) || StringUtils.isEmpty(phone)) {
            // For example, {"access_token":"abc"} with no phone gives phone "", so the callback
            // receives onFail("null") after the log line.
            onError("null");
        } else {
            callback.onSuccess(jSONObject);
        }
    }
}
