/*
 * ResultListener for the pre-code request made in CtccLoginHelper.doPreCode. Every callback logs
 * its error string. requestPreCodeResult and requestTokenResult forward their result set to
 * CtccLoginHelper.onCtccResult, which parses it and completes the callback. The remaining stages,
 * both network-auth variants included, are only logged.
 */
package app.login.prefetch;

import app.passport.settings.DebugLog;
import cn.com.chinatelecom.account.api.ResultListener;

import org.velreren.video.module.icommunication.Callback;

final class CtccPreCodeListener implements ResultListener {
    final Callback callback;

    CtccPreCodeListener(Callback callback) {
        this.callback = callback;
    }

    public void initResult(String errorStr) {
        DebugLog.logFormat("CTCCLogin--->", "initResult:%s", errorStr);
    }

    public void requestPreCodeResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestPreCodeResult:%s", errorStr);
        CtccLoginHelper.onCtccResult(callback, resultSet);
    }

    public void requestConsentResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestConsentResult:%s", errorStr);
    }

    public void requestPreGetTokenResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestPreGetTokenResult:%s", errorStr);
    }

    public void requestTokenResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestTokenResult,error:%s", errorStr);
        // Unlike CtccAccessCodeListener, this listener also completes the callback on the token
        // result, not only on the pre-code result.
        CtccLoginHelper.onCtccResult(callback, resultSet);
    }

    public void requestNetworkAuthResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestNetworkAuthResult:%s", errorStr);
    }

    public void requestNetworkAuthResult2(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestNetworkAuthResult:%s", errorStr);
    }

    public void requestSecondAuthResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CTCCLogin--->", "requestSecondAuthResult:%s", errorStr);
    }
}
