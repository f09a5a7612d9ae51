/*
 * ResultListener for CuccLoginHelper.doGetAccessCode. Only getAccesscodeResult forwards its result
 * set, to CuccLoginHelper.onCuccResult, which parses it to JSON and completes the callback; the
 * token and phone-info results are only logged.
 */
package app.login.prefetch;

import app.passport.settings.DebugLog;
import com.unicom.xiaowo.login.ResultListener;

import org.velreren.video.module.icommunication.Callback;

final class CuccAccessCodeListener implements ResultListener {
    final Callback callback;

    CuccAccessCodeListener(Callback callback) {
        this.callback = callback;
    }

    public void getAccesscodeResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CUCCLogin", "getAccessCodeResult:%s", errorStr);
        CuccLoginHelper.onCuccResult(callback, resultSet);
    }

    public void getTokenResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CUCCLogin", "getTokenResult:%s", errorStr);
    }

    public void getPhoneInfoResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CUCCLogin", "getPhoneInfoResult:%s", errorStr);
    }
}
