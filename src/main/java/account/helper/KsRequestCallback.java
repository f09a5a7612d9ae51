/*
 * Handles the reply of ks_request.action by updating handler state and letting the handler, not
 * this class, notify the listener. Transport errors call handler.onRequestFailed and report the
 * tag twice, once with the page name. Every reply records its code and msg. On A00000 the
 * challenge becomes the session token, needVerify sets the verified flag, and onRequestSuccess
 * runs. Other codes send a verify-failed pingback and go to onRequestError.
 */
package account.helper;

import org.json.JSONObject;

import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import auth.util.JsonUtil;
import passport.http.HttpCallback;

class KsRequestCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;
    final LoginCallback listener;

    KsRequestCallback(LoginHelper handler, LoginCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onError(Object requestTag) {
        handler.onRequestFailed(listener);
        PingbackErrorReporter.reportError("", requestTag);
        PingbackErrorReporter.reportErrorWithPage("", requestTag, "ks_request.action");
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = JsonUtil.getStringOrEmpty(response, "code");
        String msg = JsonUtil.getStringOrEmpty(response, "msg");

        // pb
        PingbackInfo.getInstance().recordStatus(code, msg, "ks_request.action");

        if ("A00000".equals(code)) {
            PingbackSender.sendVerifySuccess("");

            // get data
            JSONObject data = JsonUtil.getJsonObject(response, "data");
            String challenge = JsonUtil.getStringOrEmpty(data, "challenge");
            int needVerify = JsonUtil.getIntOrZero(data, "needVerify");

            // save session
            handler.setSessionToken(challenge);
            // Only needVerify 1 marks the session verified; 0 or any other value sets it false.
            // Token and flag are both saved before onRequestSuccess, so the handler sees them when
            // it runs.
            handler.setVerified(needVerify == 1);

            handler.onRequestSuccess(listener);
        } else {
            PingbackSender.sendVerifyFailed("", code, msg);
            handler.onRequestError(listener, code, msg);
        }
    }

}
