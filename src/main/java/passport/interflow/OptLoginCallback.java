/*
 * Adapts an opt-key login result to an HttpCallback. A network failure reports "onNetworkError",
 * an error reports only its message, and success reports null.
 */
package passport.interflow;

import app.passport.settings.DebugLog;

import account.helper.LoginCallback;
import passport.http.HttpCallback;

final class OptLoginCallback implements LoginCallback {
    final HttpCallback callback;

    OptLoginCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        DebugLog.log("InterflowSdk", "onNetworkError");
        InterflowSdk.notifyFailure(callback, "onNetworkError");
    }

    @Override
    public void onError(String code, String failMsg) {
        DebugLog.log("InterflowSdk", "opt_login failed , code is : " + code + "failMsg is : " + failMsg);
        InterflowSdk.notifyFailure(callback, failMsg);
    }

    @Override
    public void onSuccess() {
        DebugLog.log("InterflowSdk", "opt_login success");
        InterflowSdk.notifySuccess(callback, null);
    }
}
