/*
 * Result handler for HeartbeatState's send-code requests. It shares the fragment's loading dialog,
 * countdown handler and code boxes, and stops the countdown on failure. For error P00223 it hands
 * over to slide verification with request code 1505, whose result comes back through
 * HeartbeatState.onActivityResult.
 */
package lite.verify;

import android.widget.TextView;

import account.helper.ActionCallback;
import app.keyboard.CaptchaUtils;
import app.keyboard.KeyCodes;
import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import passport.R;
import passport.login.LoginStateManager;

/**
 * Handles the SMS-send result for `HeartbeatState`. Each branch returns early when `isAdded()` is false,
 * before touching views.
 */
class JsCallback implements ActionCallback {
    final HeartbeatState fragment;

    JsCallback(HeartbeatState owner) {
        fragment = owner;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        ToastUtils.showToast(fragment.activity, R.string.psdk_phone_email_register_vcodesuccess);
        // On success, entry restarts at the first box, which is readjusted, and every box is
        // cleared; the countdown keeps running.
        fragment.codeInput.currentIndex = 0;
        CaptchaUtils.adjustForStatusBar(fragment.codeInput.getCurrentInput(), fragment.activity);
        for (TextView t : fragment.codeInput.codeInputs) t.setText(null);
    }

    @Override
    public void onError(String code, String msg) {
        // The error pingback is sent before the isAdded check, so it goes out even after the
        // fragment is detached.
        PingbackSender2.sendPsprtPingback(fragment.getPageTag(), code);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        // Message 2 resets the countdown to 60 and calls onFinish, which re-enables resending.
        fragment.handler.sendEmptyMessage(2);
        AuthInfo2 authInfo = LoginStateManager.getInstance().getAuthInfo();
        // Only P00223 with a verify type other than 3 leads to slide verification; every other
        // error shows msg as a toast.
        if ("P00223".equals(code) && authInfo.getVerifyType() != 3) {

            // The fragment is passed as the result target, so its onActivityResult receives
            // request 1505.
            CaptchaUtils.startSlideVerify(fragment.activity, fragment, 1505, authInfo.getToken(), KeyCodes.getKeyCategory(fragment.getPageAction()));
        } else {
            ToastUtils.showToast(fragment.activity, msg);
        }
    }

    @Override
    public void onNetworkError(Object error) {
        if (!fragment.isAdded()) {
            return;
        }
        PingbackSender2.sendLoginPagePingback("psprt_timeout", fragment.getPageTag());
        fragment.dismissLoading();
        fragment.handler.sendEmptyMessage(2);
        ToastUtils.showToast(fragment.activity, R.string.psdk_net_err);
    }

    @Override
    public void onSkip() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        // Unlike the error paths, this one does not stop the countdown.
        ToastUtils.showToast(fragment.activity, R.string.psdk_sms_over_limit_tips);
    }
}
