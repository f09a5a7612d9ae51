/*
 * Handles the result of a code request made for VerifyCodeFragment. Every branch returns early
 * once the fragment is detached. onError and onFailure post message 2 to the page handler.
 * onNetworkError shows the over-limit tip instead, and success clears the code boxes and moves
 * input back to the first box.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.widget.TextView;


import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import org.velreren.android.video.ui.account.Strings;

class SmsCodeCallback implements passport.callback.LoginResultCallback {
    final VerifyCodeFragment page;

    SmsCodeCallback(VerifyCodeFragment page) {
        this.page = page;
    }

    @Override
    public void onError() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        this.page.handler.sendEmptyMessage(2);
        PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
        ToastUtils.showToast(this.page.activity, Strings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onFailure(String code, String msg) {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(this.page.getRpage(), new String[]{code});
        this.page.handler.sendEmptyMessage(2);
        // Server failures go to a message dialog that receives the message, the code and the
        // rpage.
        ConfirmDialog.showMessageDialog(this.page.activity, msg, code, this.page.getRpage());
    }

    @Override
    public void onNetworkError() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        // Unlike the other failure paths, this one posts no message 2 to the page handler.
        PingbackSender2.sendPagePingback("psprt_P00174", this.page.getRpage());
        ToastUtils.showToast(this.page.activity, this.page.getString(Strings.psdk_sms_over_limit_tips));
    }

    @Override
    public void onSuccess() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        ToastUtils.showToast(this.page.activity, Strings.psdk_phone_email_register_vcodesuccess);
        this.page.inputViews.currentIndex = 0;
        for (TextView input : this.page.inputViews.codeInputs) {
            input.setText(null);
        }
        // Runs after the boxes are cleared and currentIndex is reset to 0, so it acts on the first
        // box.
        CaptchaUtils.adjustForStatusBar(this.page.inputViews.getCurrentInput(), this.page.activity);
    }
}
