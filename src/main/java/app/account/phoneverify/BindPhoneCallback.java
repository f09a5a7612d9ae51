/*
 * Handles the outcome of a phone-binding request made from VerifyCodeFragment. Each branch first
 * returns if the fragment is no longer added, then hides the loading bar and restores the window
 * style before reporting. Network failure and server errors show an error dialog, while success
 * shows a toast and leaves through exitAfterLogin.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import org.velreren.android.video.ui.account.Strings;

class BindPhoneCallback implements LoginCallback {
    final VerifyCodeFragment page;

    BindPhoneCallback(VerifyCodeFragment page) {
        this.page = page;
    }

    @Override
    public void onFailure() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        CaptchaUtils.applyWindowStyle(this.page.activity);
        // Message 2 is posted to the page's handler on the failure and error paths only, not on
        // success.
        this.page.handler.sendEmptyMessage(2);
        PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
        this.page.showErrorDialog(this.page.getString(Strings.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onError(String code, String msg) {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(this.page.getRpage(), new String[]{code});
        CaptchaUtils.applyWindowStyle(this.page.activity);
        this.page.handler.sendEmptyMessage(2);
        // Code P00183 gets a dismissible error with no listener instead of the page's own error
        // dialog, and returns before it.
        if ("P00183".equals(code)) {
            DialogUtils.showDismissibleError(this.page.activity, msg, null);
            return;
        }
        this.page.showErrorDialog(msg, code);
    }

    @Override
    public void onSuccess() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        CaptchaUtils.applyWindowStyle(this.page.activity);
        ToastUtils.showToast(this.page.activity, Strings.psdk_phone_my_account_bind_success);
        this.page.exitAfterLogin();
    }
}
