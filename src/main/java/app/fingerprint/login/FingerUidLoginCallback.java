/*
 * Receives the result of a finger login on an account activity. Success records finger as the last
 * login way, marks finger as registered, sets finger type 3, shows a success toast and runs the
 * activity's post-login logic. Errors go to FingerLoginHelper.handleFingerResult; a network
 * failure shows a retry toast and finishes the finger activity.
 */
package app.fingerprint.login;

import account.helper.LoginCallback;
import app.login.pages.BaseLoginPage;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;
import auth.util.PassportPreferences;
import auth.util.ToastUtils;
import lite.verify.CountdownHandler;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.api2.UserInfoHelper;

final class FingerUidLoginCallback implements LoginCallback {
    final BaseLoginPage loginInfo;
    final BaseAccountActivity activity;
    final CountdownHandler handler;

    @Override
    public void onSuccess() {
        // The extra action pingback is sent only when the host is a LiteAccountActivity.
        if (activity instanceof LiteAccountActivity) {
            PingbackSender2.sendActPingback("pssdkhf-fscs");
        }

        LoginPrefs.setLastLoginWay("login_last_by_finger");
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerRegistered(true);
        PassportPreferences.setFingerType(3);
        activity.dismissLoadingBar();
        String user = UserInfoHelper.getAvatarUrl();
        // The success message is formatted with the value from UserInfoHelper.getAvatarUrl as its
        // only argument.
        String message = activity.getString(R.string.psdk_set_finger_success, user);
        ToastUtils.showToast(activity, message);
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerRegistered(true);
        activity.doLogicAfterLoginSuccess();
        LogBuffer.logInfo("FingerLoginHelper ", "login by finger success");
    }

    @Override
    public void onError(String event, String error) {
        activity.dismissLoadingBar();
        // All error codes, with the login page and countdown handler, are left to
        // FingerLoginHelper.handleFingerResult.
        FingerLoginHelper.handleFingerResult(activity, event, error, loginInfo, handler);
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        FingerLoginHelper.finishFingerActivity(activity);
    }

    FingerUidLoginCallback(BaseAccountActivity activity, BaseLoginPage loginInfo, CountdownHandler handler) {
        this.activity = activity;
        this.loginInfo = loginInfo;
        this.handler = handler;
    }
}
