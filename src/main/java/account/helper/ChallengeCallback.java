/*
 * Handles the reply to a challenge request. Every reply's code and message go to the keystore
 * reporter before anything else. On "A00000" a verify-success pingback is sent and data.challenge
 * becomes the helper's session token before success is signalled. Any other code sends a
 * verify-failed pingback and reports failure with the same code and message. A network error
 * notifies completion first and reports the error afterwards.
 */
package account.helper;

import org.json.JSONObject;

import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackSender;
import app.passport.lib.api.util.KeystoreReporter;
import passport.http.HttpCallback;
import auth.util.JsonUtil;

class ChallengeCallback implements HttpCallback<JSONObject> {
    final LoginHelper helper;
    final KeystoreReporter listener;
    final LoginCallback callback;

    ChallengeCallback(LoginHelper helper, KeystoreReporter listener, LoginCallback callback) {
        this.helper = helper;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        helper.notifyComplete(callback);

        PingbackErrorReporter.reportError("", error);
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = JsonUtil.getStringOrEmpty(response, "code");
        String msg = JsonUtil.getStringOrEmpty(response, "msg");
        listener.onResult(code, msg);

        if ("A00000".equals(code)) {
            PingbackSender.sendVerifySuccess("");

            JSONObject data = JsonUtil.getJsonObject(response, "data");
            String verifyToken = JsonUtil.getStringOrEmpty(data, "challenge");

            // The token is stored before notifySuccess is called, so it is already in the helper
            // when success is signalled.
            helper.setSessionToken(verifyToken);

            helper.notifySuccess(callback);
        } else {
            PingbackSender.sendVerifyFailed("", code, msg);
            helper.notifyFailure(callback, code, msg);
        }
    }
}
