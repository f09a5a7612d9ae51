/*
 * ResultListener for CuccLoginHelper.doGetToken. Only getTokenResult forwards its result set to
 * CuccLoginHelper.onCuccResult, which parses it and completes the callback. The access-code and
 * phone-info results are only logged, the reverse of CuccAccessCodeListener.
 */
package app.login.prefetch;

import app.passport.settings.DebugLog;
import com.unicom.xiaowo.login.ResultListener;

import org.velreren.video.module.icommunication.Callback;

final class CuccTokenListener implements ResultListener {
    final Callback callback;

    CuccTokenListener(Callback callback) {
        this.callback = callback;
    }

    public void getAccesscodeResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CUCCLogin", "getAccessCodeResult:%s", errorStr);
    }

    public void getTokenResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CUCCLogin", "getTokenResult:%s", errorStr);
        CuccLoginHelper.onCuccResult(callback, resultSet);
    }

    public void getPhoneInfoResult(String errorStr, String resultSet) {
        DebugLog.logFormat("CUCCLogin", "getPhoneInfoResult:%s", errorStr);
    }
}
