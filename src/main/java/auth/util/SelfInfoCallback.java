/*
 * Handles the user-info refresh result. Success does nothing and a network failure is only logged.
 * An error code of "A00001" or "A00005" with a non-empty message logs the user out and shows that
 * message with the code. Any other code is only logged.
 */
package auth.util;

import passport.api2.PassportSdk;
import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;
import account.helper.LoginCallback;

final class SelfInfoCallback implements LoginCallback {

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {
        DebugLog.log("AuthChecker", "refresh selfInfo error, onNetworkError");
    }

    @Override
    public void onError(String code, String msg) {
        boolean isSuccess = AuthChecker.isSuccessCode(code);
        if (isSuccess) {
            // A logout code with an empty message returns before logging out.
            if (StringUtils.isEmpty(msg)) {
                DebugLog.log("AuthChecker", "msg is null， so return");
                return;
            }
            PassportSdk.logout(true);
            PassportSdk.logoutCallback.showError(msg, code);

        } else {
            DebugLog.log("AuthChecker", "refresh selfInfo error, code :" + code + "msg: " + msg);
        }
    }
}
