/*
 * Reports a register request's outcome to the user through the login callback interface. Each
 * branch closes the loading bar before showing anything: a failure shows the network error toast,
 * an error shows the server message in an error dialog with the code unused, and success passes
 * the activity to the helper to move on.
 */
package account.phoneverify;

import account.dialog.DialogUtils;
import account.helper.LoginCallback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

/**
 * Register result handler, guarded by isActivityAlive like the other callbacks. A new account goes
 * on to the page its login state asks for.
 */
class RegisterCallback implements LoginCallback {
    final BaseAccountActivity account;
    final PhoneAccountHelper owner;

    RegisterCallback(PhoneAccountHelper owner, BaseAccountActivity account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onFailure() {
        if (this.owner.isActivityAlive(this.account)) {
            this.account.dismissLoadingBar();
            ToastUtils.showToast(this.account, R.string.psdk_net_err);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.owner.isActivityAlive(this.account)) {
            this.account.dismissLoadingBar();
            DialogUtils.showErrorDialog(this.account, message, null);
        }
    }

    @Override
    public void onSuccess() {
        if (this.owner.isActivityAlive(this.account)) {
            this.account.dismissLoadingBar();
            this.owner.jumpAfterLogin(this.account);
        }
    }
}
