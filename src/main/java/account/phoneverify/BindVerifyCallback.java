/*
 * Handles the result of the bind-login request that PhoneAccountHelper.loginWithPhone starts, with
 * one path for each of three outcomes. Each path first checks that the activity is still alive,
 * then restores the window style and hides the loading bar. Only success marks the user as newly
 * registered and closes the activity.
 */
package account.phoneverify;

import account.dialog.DialogUtils;
import account.helper.LoginCallback;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PassportPrefs;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

class BindVerifyCallback implements LoginCallback {

    final PhoneAccountHelper helper;

    final BaseAccountActivity activity;

    BindVerifyCallback(PhoneAccountHelper helper, BaseAccountActivity baseAccountActivity) {
        this.helper = helper;
        this.activity = baseAccountActivity;
    }

    @Override
    public void onFailure() {
        // A network failure only shows a toast and leaves any open dialog and the activity in
        // place.
        if (this.helper.isActivityAlive(this.activity)) {
            CaptchaUtils.applyWindowStyle(this.activity);
            this.activity.dismissLoadingBar();
            ToastUtils.showToast(this.activity, R.string.psdk_net_err);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (this.helper.isActivityAlive(this.activity)) {
            CaptchaUtils.applyWindowStyle(this.activity);
            this.activity.dismissLoadingBar();
            this.activity.finishShowingDialog();
            // The server message is shown in a dialog whose dismissal goes to a listener holding
            // this callback.
            DialogUtils.showErrorDialog(this.activity, msg, new CloseOnDismissListener(this));
        }
    }

    @Override
    public void onSuccess() {
        if (this.helper.isActivityAlive(this.activity)) {
            CaptchaUtils.applyWindowStyle(this.activity);
            this.activity.dismissLoadingBar();
            this.activity.finishShowingDialog();
            PassportPrefs.setNewRegUser(true);
            ToastUtils.showToast(this.activity, R.string.psdk_phone_my_account_bind_success);
            this.activity.finish();
        }
    }
}
