/*
 * Receives the result of a finger login on an account activity. Success records finger as the last
 * login way, marks finger as registered and runs the activity's post-login logic. Errors and
 * network failures both go to FingerLoginHelper.handleFingerVerifyResult with the login page and
 * countdown handler; a network failure also finishes the finger activity.
 */
package app.fingerprint.login;

import account.helper.LoginCallback;
import app.login.pages.BaseLoginPage;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;
import lite.verify.CountdownHandler;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;

/**
 * Login callback that, unlike FingerUidLoginCallback, shows no toast and sends its success pingback
 * in every case.
 */
final class FingerFallbackCallback implements LoginCallback {
    final BaseLoginPage loginInfo;
    final BaseAccountActivity activity;
    final CountdownHandler handler;

    @Override
    public void onSuccess() {
        PingbackSender2.sendPagePingback("", "finger_login0k");
        LoginPrefs.setLastLoginWay("login_last_by_finger");
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerRegistered(true);
        activity.dismissLoadingBar();
        activity.doLogicAfterLoginSuccess();
        LogBuffer.logInfo("FingerLoginHelper ", "login by finger success");
    }

    @Override
    public void onError(String event, String error) {
        activity.dismissLoadingBar();
        PingbackSender2.sendQosPingback(4, event);
        // Error code P00908 goes to phone verification with the error text instead of the shared
        // handler.
        if ("P00908".equals(event)) {
            PassportHelper.startPhoneVerify(activity, error, "accguard_unprodevlogin");
        } else {
            FingerLoginHelper.handleFingerVerifyResult(activity, loginInfo, handler, event, error);
        }
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        // A network failure is passed on as an error with an empty code and the localized retry
        // message.
        String message = activity.getString(R.string.psdk_tips_network_fail_and_try);
        FingerLoginHelper.handleFingerVerifyResult(activity, loginInfo, handler, "", message);
        FingerLoginHelper.finishFingerActivity(activity);
    }

    FingerFallbackCallback(BaseAccountActivity activity, BaseLoginPage loginInfo, CountdownHandler handler) {
        this.activity = activity;
        this.loginInfo = loginInfo;
        this.handler = handler;
    }
}
