/*
 * Handles the result of binding a phone through PhoneAccountHelper. Each handled outcome hides the
 * loading bar and reapplies the captcha window style. Failure only shows a network-error toast. An
 * error closes any dialog already showing and shows the server message, finishing the activity on
 * dismiss. Success clears the verified flag and shows the exit dialog, whose dismissal reaches
 * jumpAfterLogin through RebindAfterDismissListener.
 */
package account.phoneverify;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.R;

import account.ui.dialog.ConfirmDialog;
import account.helper.LoginCallback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;

/**
 * Phone bind result handler, guarded by isActivityAlive.
 */
class PhoneBindCallback implements LoginCallback{

    final org.velreren.android.video.ui.account.base.BaseAccountActivity account;final PhoneAccountHelper owner;

    PhoneBindCallback(final PhoneAccountHelper owner, final org.velreren.android.video.ui.account.base.BaseAccountActivity account) {
        this.owner = owner;this.account = account;
    }

    @Override
    public void onFailure() {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            this.account.dismissLoadingBar();
            CaptchaUtils.applyWindowStyle(this.account);
            // Failure leaves any dialog already showing in place; only onError and onSuccess call
            // finishShowingDialog.
            ToastUtils.showToast(this.account, R.string.psdk_net_err);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            this.account.dismissLoadingBar();
            CaptchaUtils.applyWindowStyle(this.account);
            this.account.finishShowingDialog();
            // The error code is not used; only the message reaches the dialog.
            DialogUtils.showErrorDialog(this.account, message, new PhoneBindDismissListener(this));
        }
    }

    @Override
    public void onSuccess() {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            CaptchaUtils.applyWindowStyle(this.account);
            this.account.dismissLoadingBar();
            // The verified flag is cleared before the exit dialog is shown. Dismissing the dialog
            // continues through jumpAfterLogin.
            LoginSession.getInstance().setVerifiedFlag(false);
            this.account.finishShowingDialog();
            ConfirmDialog.showExitDialog(this.account, this.account.getString(R.string.psdk_verification_phone_comple_text1), new RebindAfterDismissListener(this));
        }
    }
}
