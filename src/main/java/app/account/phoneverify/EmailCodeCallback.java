/*
 * Reacts to the outcome of an email code request for an EmailVerifyPage. Each method first returns
 * if the fragment is no longer added, then hides the loading bar. Failure and error post message 2
 * to the page handler and send a pingback, then show a network toast or an error dialog. Success
 * shows a toast and empties every code box.
 */
package app.account.phoneverify;

import android.widget.TextView;

import account.helper.LoginCallback;
import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;

class EmailCodeCallback implements LoginCallback {

    final EmailVerifyPage owner;

    EmailCodeCallback(EmailVerifyPage owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        if (!owner.isAdded()) {
            return;
        }
        owner.activity.dismissLoadingBar();
        owner.handler.sendEmptyMessage(2);
        PingbackSender2.sendPagePingback("psprt_timeout", owner.getRpage());
        ToastUtils.showToast(owner.activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onError(String code, String msg) {
        if (!owner.isAdded()) {
            return;
        }
        owner.activity.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(owner.getRpage(), new String[]{code});
        owner.handler.sendEmptyMessage(2);
        ConfirmDialog.showMessageDialog(owner.activity, msg, code, owner.getRpage());
    }

    @Override
    public void onSuccess() {
        if (!owner.isAdded()) {
            return;
        }

        owner.activity.dismissLoadingBar();
        ToastUtils.showToast(owner.activity, R.string.psdk_phone_email_code_send_success);
        // currentIndex is reset to 0 before the boxes are cleared and before the current input is
        // passed to CaptchaUtils.
        owner.views.currentIndex = 0;
        for (TextView code : owner.views.codeInputs) {
            code.setText(null);
        }
        CaptchaUtils.adjustForStatusBar(owner.views.getCurrentInput(), owner.activity);
    }
}
