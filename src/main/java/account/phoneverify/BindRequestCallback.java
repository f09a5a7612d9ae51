/*
 * Handles the outcome of a bind request for a given phone number. Failure and error both clear the
 * session's verified flag and hide the loading bar. Failure shows a network-error toast, while an
 * error shows the server message and finishes the activity on dismiss. Success asks the user to
 * confirm the phone in a dialog whose OK button goes to ConfirmClickListener.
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
 * Bind result handler. Every branch does nothing unless PhoneAccountHelper.isActivityAlive returns
 * true for owner and account.
 */
class BindRequestCallback implements LoginCallback {
    /**
     * Phone number that String.format inserts into the confirmation text on success.
     */
    final String phone;

    final org.velreren.android.video.ui.account.base.BaseAccountActivity account;final PhoneAccountHelper owner;

    BindRequestCallback(final PhoneAccountHelper owner, final org.velreren.android.video.ui.account.base.BaseAccountActivity account, final String phone) {
        this.owner = owner;this.account = account;this.phone = phone;
    }

    @Override
    public void onFailure() {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            // Cleared here and in onError, so after a failed bind the session reports not
            // verified.
            LoginSession.getInstance().setVerifiedFlag(false);
            this.account.dismissLoadingBar();
            ToastUtils.showToast(this.account, R.string.psdk_net_err);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            LoginSession.getInstance().setVerifiedFlag(false);
            this.account.dismissLoadingBar();
            DialogUtils.showErrorDialog(this.account, message, new FinishOnDismissListener(this));
        }
    }

    @Override
    public void onSuccess() {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            CaptchaUtils.applyWindowStyle(this.account);
            this.account.dismissLoadingBar();
            // The confirmation format string takes the phone as its only argument. Cancel is given
            // no listener, and OK continues through ConfirmClickListener.
            ConfirmDialog.createConfirmDialog(this.account, String.format(this.account.getString(R.string.psdk_verification_phone_choice_confirm), this.phone), this.account.getString(R.string.psdk_btn_cancel), null, this.account.getString(R.string.psdk_btn_OK), new ConfirmClickListener(this));
        }
    }
}
