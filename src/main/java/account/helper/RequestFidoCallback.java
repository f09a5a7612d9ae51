/*
 * Handles the reply of request.action for FIDO login, and every reply records its code and msg. On
 * A00000 a verify-success pingback goes out and needVerify sets the handler's verified flag. The
 * uafRequest inside the fido JSON text then becomes the auth key before onSuccess. Any other path
 * ends in onError with code and msg plus a login-failed pingback. Transport errors call onFailure
 * and report the tag.
 */
package account.helper;

import org.json.JSONException;
import org.json.JSONObject;

import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import auth.util.LogBuffer;
import passport.http.HttpCallback;

class RequestFidoCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final LoginCallback listener;

    RequestFidoCallback(LoginHelper handler, LoginCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onError(Object requestTag) {
        if (listener != null) {
            listener.onFailure();
        }

        PingbackErrorReporter.reportErrorWithPage("", requestTag, "request.action");
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("code");
        String msg = response.optString("msg");

        // pb
        PingbackInfo.getInstance().recordStatus(code, msg, "request.action");

        if ("A00000".equals(code)) {
            PingbackSender.sendVerifySuccess("");
            JSONObject data = response.optJSONObject("data");

            if (data != null) {
                String fido = data.optString("fido");
                int needVerify = data.optInt("needVerify");

                // Set before fido is parsed, so the flag stays set even if parsing then fails.
                handler.setVerified(needVerify == 1);
                //保存authkey
                try {
                    // A missing fido gives an empty string from optString, which the JSONObject
                    // constructor rejects with JSONException. An empty uafRequest is still saved
                    // as the auth key.
                    JSONObject jsonObject = new JSONObject(fido);
                    String uafRequest = jsonObject.optString("uafRequest");
                    handler.setAuthKey(uafRequest);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return;
                } catch (JSONException e) {
                    LogBuffer.logInfo("RegisterManager--->", e.getMessage());
                }
            }
        }

        if (listener != null) {
            listener.onError(code, msg);
        }

        PingbackSender.sendLoginFailed("");
    }
}
