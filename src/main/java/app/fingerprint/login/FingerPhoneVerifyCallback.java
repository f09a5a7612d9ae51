/*
 * Drives the finger login that follows a phone verification step. On success it calls
 * ServiceApi.queryAlternate with LoginHelper's auth key and finger flag: a real token logs in with
 * it, while "cancel" or an empty token closes the activity and dispatches that result. Errors
 * choose between requesting another finger token by SMS, failing a verify-code page in place, or
 * closing and dispatching the error.
 */
package app.fingerprint.login;

import account.helper.LoginCallback;
import account.helper.LoginHelper;
import app.account.phoneverify.VerifyCodeFragment;
import app.login.pages.BaseLoginPage;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import lite.verify.CountdownHandler;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.video.module.icommunication.Callback;
import passport.api2.UserInfoHelper;

final class FingerPhoneVerifyCallback implements LoginCallback {
    final BaseLoginPage loginInfo;
    final AnimatableBaseActivity activity;
    final CountdownHandler handler;

    @Override
    public void onSuccess() {
        com.iqiyi.passportsdk.thirdparty.finger.ServiceApi.queryAlternate(LoginHelper.getInstance().getAuthKey(), LoginHelper.getInstance().isFingerEnabled(), new Callback<String>() {
            @Override
            public void onSuccess(String token) {
                // An empty token is dispatched as an empty event and error, the same as onFailure.
                if (!StringUtils.isEmpty(token)) {
                    if ("cancel".equals(token)) {
                        PingbackSender2.sendPagePingback("psprt_cncl", "check_finger");
                        activity.finish();
                        FingerLoginHelper.dispatchLoginResult("cancel", "cancel");
                    } else {
                        FingerLoginHelper.loginWithFingerToken(activity, token);
                    }
                } else {
                    activity.finish();
                    FingerLoginHelper.dispatchLoginResult("", "");
                }
            }
        });
    }

    @Override
    public void onError(String event, String error) {
        // P01100 asks for an SMS step: a finger token is requested for the phone from
        // UserInfoHelper.getCookie, and the activity stays open.
        if ("P01100".equals(event)) {
            String phone = UserInfoHelper.getCookie();
            PingbackSender2.sendPagePingback("get_sms", "sms_fingerchack");
            FingerLoginHelper.requestFingerToken(activity, phone, 32);
        } else if ("P00405".equals(event) && (loginInfo instanceof VerifyCodeFragment) && handler != null) {
            activity.dismissLoadingBar();
            VerifyCodeFragment verifyCodeFragment = (VerifyCodeFragment) loginInfo;
            handler.sendEmptyMessage(2);
            verifyCodeFragment.onVerifyFail(error, event);
        } else {
            activity.dismissLoadingBar();
            activity.finish();
            FingerLoginHelper.dispatchLoginResult(event, error);
        }
    }

    @Override
    public void onFailure() {
        activity.finish();
        FingerLoginHelper.dispatchLoginResult("", "");
    }

    FingerPhoneVerifyCallback(AnimatableBaseActivity activity, BaseLoginPage loginInfo, CountdownHandler handler) {
        this.activity = activity;
        this.loginInfo = loginInfo;
        this.handler = handler;
    }
}
