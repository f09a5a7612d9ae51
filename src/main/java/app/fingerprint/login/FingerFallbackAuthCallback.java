/*
 * Handles the token string returned by a fingerprint authentication attempt on an account
 * activity. An empty token, "cancel" and "no_match" are end states: each hides the loading bar,
 * records pingbacks and a status, and then the finger activity is finished. Any other value is an
 * auth code: it is stored in LoginHelper, and then either an SMS code is sent to the phone number
 * or the token is submitted at once. Both auth-code paths leave the activity open for the next
 * step.
 */
package app.fingerprint.login;

import account.helper.LoginHelper;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.video.module.icommunication.Callback;

final class FingerFallbackAuthCallback extends Callback<String> {
    final BaseAccountActivity activity;
    final LoginHelper resultListener;
    final String phoneNumber;

    @Override
    public void onSuccess(String token) {
        PingbackInfo pingback;
        String status;
        // An empty token counts as a failed authentication, kept apart from the user cancel
        // handled next.
        if (StringUtils.isEmpty(token)) {
            activity.dismissLoadingBar();
            ToastUtils.showToast(activity, R.string.psdk_finger_auth_failed);
            PingbackSender2.sendPagePingback("psprt_cncl", "finger_login");
            pingback = PingbackInfo.getInstance();
            status = "auth_failed";
            pingback.recordStatus(status, status, "finger_auth");
            PingbackSender.sendLoginFailed("finger_login");
        } else if ("cancel".equals(token)) {
            activity.dismissLoadingBar();
            PingbackSender2.sendPagePingback("psprt_cncl", "check_finger");
            PingbackSender2.sendPagePingback("psprt_cncl", "finger_login");
            PingbackInfo.getInstance().recordStatus("auth_cancel", "auth_cancel", "finger_auth");
            PingbackSender.sendLoginCancel("finger_login");
        } else if ("no_match".equals(token)) {
            activity.dismissLoadingBar();
            FingerLoginHelper.resetFingerState();
            PingbackSender2.sendQosPingback(2, "");
            ToastUtils.showToast(activity, R.string.psdk_finger_invalid);
            pingback = PingbackInfo.getInstance();
            status = "auth_no_match";
            pingback.recordStatus(status, status, "finger_auth");
            PingbackSender.sendLoginFailed("finger_login");
        } else {
            LoginHelper.getInstance().setAuthCode(token);
            // isVerified holds the server's needVerify flag: such a session gets the SMS check first.
            // Otherwise the token is submitted at once.
            if (resultListener.isVerified()) {
                PingbackSender2.sendPagePingback("get_sms", "sms_fingerchack");
                FingerLoginHelper.sendVerifyCode(activity, phoneNumber, 33, "");
                return;
            }
            FingerLoginHelper.submitFingerResponse(activity, token, "");
            return;
        }
        // Reached only from the three end-state branches; both auth-code paths return early.
        FingerLoginHelper.finishFingerActivity(activity);
    }

    FingerFallbackAuthCallback(BaseAccountActivity baseAccountActivity, LoginHelper resultListener, String phoneNumber) {
        this.activity = baseAccountActivity;
        this.resultListener = resultListener;
        this.phoneNumber = phoneNumber;
    }
}
