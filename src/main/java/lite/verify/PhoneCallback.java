/*
 * Result handler for PhoneVerifyFragment.sendLogin. Every outcome restores the idle button state
 * and re-enables submit. Success clears the verify flag and then either calls onSuccessNext for an
 * SMS flow, or opens HeartbeatState with the phone, region code and page action and removes the
 * phone page. Error P00223 starts slide verification with request 1501, which
 * PhoneVerifyFragment.onActivityResult answers by sending again with the token.
 */
package lite.verify;

import android.os.Bundle;

import account.helper.ActionCallback;
import app.keyboard.CaptchaUtils;
import app.keyboard.KeyCodes;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import passport.R;
import passport.login.LoginStateManager;

/**
 * Handles the result of `PhoneVerifyFragment.sendLogin`. Unlike `JsCallback`, it has no `isAdded()`
 * guard.
 */
class PhoneCallback implements ActionCallback {
    final PhoneVerifyFragment fragment;

    PhoneCallback(PhoneVerifyFragment owner) {
        fragment = owner;
    }

    @Override
    public void onSuccess() {
        fragment.showIdle();
        ToastUtils.showToast(fragment.activity, R.string.psdk_phone_email_register_vcodesuccess);
        fragment.submitButton.setEnabled(true);
        // The bundle keys match the ones HeartbeatState.readArguments reads.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber",
                fragment.phoneNumber);
        bundle.putString("areaCode",
                fragment.regionCode);
        bundle.putInt("page_action_vcode",
                fragment.getPageAction());
        LoginStateManager.getInstance().setVerifyFlag(false);
        if (fragment.isSmsFlow()) {
            fragment.onSuccessNext();
        } else {
            // The code page is added before this page is removed; because showIn adds rather than
            // replaces, both sit in the container until removeSelf commits.
            HeartbeatState.show(fragment.activity, "LiteSmsVerifyUI", bundle);
            fragment.removeSelf();
        }
    }

    @Override
    public void onError(String code, String msg) {
        PingbackSender2.sendPsprtPingback(fragment.getPageTag(), code);

        fragment.showIdle();
        fragment.submitButton.setEnabled(true);
        CaptchaUtils.applyWindowStyle(fragment.activity);
        AuthInfo2 authInfo = LoginStateManager.getInstance().getAuthInfo();
        if ("P00223".equals(code) && authInfo.getVerifyType() != 3) {
            // getCallbackFragment chooses which fragment receives request 1501; it returns this
            // fragment unless a subclass overrides it.
            CaptchaUtils.startSlideVerify(fragment.activity, fragment.getCallbackFragment(), 1501, authInfo.getToken(),
                    KeyCodes.getKeyCategory(fragment.getPageAction()));
        } else {
            ToastUtils.showToast(fragment.activity, msg);

            // The failure pingback is sent only in the toast branch, not when slide verification
            // starts.
            PingbackSender.sendLoginFailed(fragment.getPageTag());
        }
    }

    @Override
    public void onNetworkError(Object error) {
        fragment.showIdle();
        fragment.submitButton.setEnabled(true);
        PingbackSender2.sendLoginPagePingback("psprt_timeout", fragment.getPageTag());
        ToastUtils.showToast(fragment.activity, R.string.psdk_net_err);
    }

    @Override
    public void onSkip() {
        fragment.showIdle();
        fragment.submitButton.setEnabled(true);
        CaptchaUtils.applyWindowStyle(fragment.activity);
        // This branch sends both the page pingback and the login-failed pingback.
        PingbackSender2.sendLoginPagePingback("psprt_P00174", fragment.getPageTag());
        ToastUtils.showToast(fragment.activity, fragment.getString(R.string.psdk_sms_over_limit_tips));
        PingbackSender.sendLoginFailed(fragment.getPageTag());
    }
}
