/*
 * Handles the result of the bind-phone request started by SetPasswordUI.bindPhone. Each outcome
 * does nothing once the page is no longer added. Otherwise it hides the loading bar, tells the
 * user the result and reapplies the window style, and on success it closes or routes the page.
 */
package app.login.phone;

import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.Strings;

class SetPasswordBindPhoneCallback implements LoginCallback {
    final SetPasswordUI page;

    SetPasswordBindPhoneCallback(SetPasswordUI page) {
        this.page = page;
    }

    @Override
    public void onSuccess() {
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            ToastUtils.showToast(this.page.activity, Strings.psdk_phone_my_account_bind_success);
            CaptchaUtils.applyWindowStyle(this.page.activity);
            // finishAndRoute goes to the under-login page when the login session's pending status
            // is -2, and otherwise finishes the activity.
            this.page.finishAndRoute();
        }
    }

    @Override
    public void onFailure() {
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            ToastUtils.showToast(this.page.activity, Strings.psdk_phone_my_account_bind_fail);
            PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
            CaptchaUtils.applyWindowStyle(this.page.activity);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            PassportPingback.reportPsprtEvent(this.page.getRpage(), new String[]{code});
            // An empty server message falls back to the generic bind-failure text, with the code
            // still shown. Code P00183 shows a dismissible error and makes the next Back press
            // finish the page instead of retrying the bind.
            if (StringUtils.isEmpty(message)) {
                ConfirmDialog.showMessageDialog(this.page.activity, this.page.activity.getString(Strings.psdk_phone_my_account_bind_fail), code, this.page.getRpage());
            } else if ("P00183".equals(code)) {
                DialogUtils.showDismissibleError(this.page.activity, message, null);
                this.page.setFinishOnBack(true);
            } else {
                ConfirmDialog.showMessageDialog(this.page.activity, message, code, this.page.getRpage());
            }
            CaptchaUtils.applyWindowStyle(this.page.activity);
        }
    }
}
