/*
 * Handles a phone login result for one account activity, and each outcome first hides the loading
 * bar. Failure shows a network-error toast and leaves the activity open. An error shows the server
 * message and finishes the activity when the dialog is dismissed. Success shows a toast and
 * finishes at once.
 */
package account.phoneverify;

import org.velreren.android.video.ui.account.R;

import account.helper.LoginCallback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;

/**
 * Login result handler, guarded by isActivityAlive like the other callbacks.
 */
class LoginRequestCallback implements LoginCallback {
    final org.velreren.android.video.ui.account.base.BaseAccountActivity account;final PhoneAccountHelper owner;

    LoginRequestCallback(final PhoneAccountHelper owner, final org.velreren.android.video.ui.account.base.BaseAccountActivity account) {
        this.owner = owner;this.account = account;
    }

    @Override
    public void onFailure() {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            this.account.dismissLoadingBar();
            // Unlike onError, a network failure does not finish the activity.
            ToastUtils.showToast(this.account, R.string.psdk_net_err);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            this.account.dismissLoadingBar();
            DialogUtils.showErrorDialog(this.account, message, new ErrorDismissListener(this));
        }
    }

    @Override
    public void onSuccess() {
        if (!this.owner.isActivityAlive(this.account)) {
        } else {
            this.account.dismissLoadingBar();
            ToastUtils.showToast(this.account, R.string.psdk_login_success);
            // Success closes the activity directly, with no jumpAfterLogin step as in the bind
            // callbacks.
            this.account.finish();
        }
    }
}
