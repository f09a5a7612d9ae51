/*
 * ResultListener for the network-auth request made in CtccLoginHelper.doAuthorize. Every callback
 * logs its error string. Only the two requestNetworkAuthResult variants pass their result set on,
 * to CtccLoginHelper.onCtccResult, which parses it and completes the callback. The other stages
 * are logged and otherwise ignored, so the caller hears back only from the network-auth step.
 */
package app.login.prefetch;

import app.passport.settings.DebugLog;
import cn.com.chinatelecom.account.api.ResultListener;

import org.velreren.video.module.icommunication.Callback;

final class CtccAccessCodeListener implements ResultListener {
    final Callback callback;

    CtccAccessCodeListener(Callback callback) {
        this.callback = callback;
    }

    public void initResult(String errorStr) {
        DebugLog.logFormat("CTCCLogin--->", "initResult:%s", errorStr);
    }

    public void requestPreCodeResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestPreCodeResult:%s", errorStr);
    }

    public void requestConsentResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestConsentResult:%s", errorStr);
    }

    public void requestPreGetTokenResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestPreGetTokenResult:%s", errorStr);
    }

    public void requestTokenResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestTokenResult,error:%s", errorStr);
    }

    public void requestNetworkAuthResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestNetworkAuthResult:%s", errorStr);
        CtccLoginHelper.onCtccResult(callback, resultSet);
    }

    /**
     * Logs the same text as requestNetworkAuthResult and forwards the result set in the same way.
     */
    public void requestNetworkAuthResult2(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestNetworkAuthResult:%s", errorStr);
        CtccLoginHelper.onCtccResult(callback, resultSet);
    }

    public void requestSecondAuthResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestSecondAuthResult:%s", errorStr);
    }
}
