/*
 * Handles the reply to a request to send the verification email. Success records the address
 * through LoginHelper.setRegToken and moves to the MODIFY_PWD_SENT page. An error with a String
 * message shows it in a dialog; any other error sends a timeout pingback and a network toast.
 */
package app.account.modifypwd;

import account.helper.LoginHelper;
import passport.http.HttpCallback;
import auth.util.ToastUtils;
import app.passport.settings.PingbackSender2;
import account.ui.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;

class SendEmailCallback implements HttpCallback<Void> {
    final ModifyPwdEmailFragment page;

    SendEmailCallback(ModifyPwdEmailFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Void data) {
        if (page.isAdded()) {
            page.activity.dismissLoadingBar();
            // The input is read again at reply time, so the stored address is whatever the field
            // holds now.
            LoginHelper.getInstance().setRegToken(page.getEmailText());
            page.activity.notifyWithResult(PageType.MODIFY_PWD_SENT.ordinal(), true, null);
        }
    }

    @Override
    public void onError(Object errMsg) {
        if (page.isAdded()) {
            page.activity.dismissLoadingBar();
            if ((errMsg != null) && ((errMsg instanceof String))) {
                ConfirmDialog.showMessageDialog(page.activity, (String) errMsg, null, "");
            } else {
                PingbackSender2.sendPagePingback("psprt_timeout", page.getRpage());
                ToastUtils.showToast(page.activity, R.string.psdk_tips_network_fail_and_try);
            }
        }
    }
}
