/*
 * Handles the reply of a FIDO registration request. Success needs code A00000, a data object, a
 * non-empty fido field holding JSON text, and a non-empty uafRequest inside it. That value goes to
 * handler.setAuthKey before onSuccess. Every other outcome, including malformed fido JSON (which
 * is only logged), ends in onError with the reply's code and msg.
 */
package account.helper;

import org.json.JSONException;
import org.json.JSONObject;

import app.passport.settings.StringUtils;
import auth.util.JsonUtil;
import auth.util.LogBuffer;
import passport.http.HttpCallback;

class RegisterFidoCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final LoginCallback listener;

    RegisterFidoCallback(LoginHelper handler, LoginCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onError(Object requestTag) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("code");
        String msg = response.optString("msg");

        if ("A00000".equals(code)) {
            JSONObject data = JsonUtil.getJsonObject(response, "data");
            if (data != null) {
                String fido = JsonUtil.getStringOrEmpty(data, "fido");

                if (!StringUtils.isEmpty(fido)) {
                    try {
                        JSONObject jsonObject = new JSONObject(fido);
                        String uafRequest = JsonUtil.getStringOrEmpty(jsonObject, "uafRequest");
                        if (!StringUtils.isEmpty(uafRequest)) {
                            handler.setAuthKey(uafRequest);
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            // Returning here is the only way to skip the onError call at the end.
                            return;
                        }
                    } catch (JSONException e) {
                        LogBuffer.logInfo("RegisterManager--->", e.getMessage());
                    }
                }

            }

        }

        if (listener != null) {
            // Can run with code A00000, for example when fido is empty, so the listener then sees
            // onError with A00000 and the reply's msg.
            listener.onError(code, msg);
        }
    }
}
