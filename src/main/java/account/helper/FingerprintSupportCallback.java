/*
 * Handles the server reply about fingerprint support. On code A00000, the data.fido field, itself
 * JSON text, is parsed for uafRequest, which goes to ServiceApi.queryDefault. Its answer comes
 * back through FingerprintUafCallback and ends in handler.saveFingerType. Transport errors and
 * parse errors are only logged, and other codes or missing fields end silently.
 */
package account.helper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import auth.util.LogBuffer;
import com.iqiyi.passportsdk.thirdparty.finger.ServiceApi;
import passport.http.HttpCallback;

class FingerprintSupportCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;

    FingerprintSupportCallback(LoginHelper handler) {
        this.handler = handler;
    }

    @Override
    public void onError(Object requestTag) {
        LogBuffer.logInfo("FingerSDKLoginHelper-->", "query server support fingerType failed");
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("code");
        if ("A00000".equals(code)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                String fido = data.optString("fido");
                if (!TextUtils.isEmpty(fido)) {
                    try {
                        JSONObject jsonObject = new JSONObject(fido);
                        String uafRequest = jsonObject.optString("uafRequest");
                        // Passing this lets the inner callback reach the shared handler through
                        // its outer field.
                        ServiceApi.queryDefault(uafRequest, new FingerprintUafCallback(this));
                    } catch (JSONException e) {
                        LogBuffer.logInfo("FingerSDKLoginHelper-->", "check finger exception : " + e.getMessage());
                    }
                }
            }
        }
    }
}
