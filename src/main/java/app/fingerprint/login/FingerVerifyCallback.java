/*
 * Handles the result of a verification step that comes before a finger login or registration. On
 * success, autoLogin chooses between finger login for the phone number and starting finger
 * registration. Every failure path ends by finishing the finger activity; the two flags decide
 * whether the user first sees a network toast, an error dialog or a toast with the server message.
 */
package app.fingerprint.login;

import android.content.DialogInterface;

import account.dialog.DialogUtils;
import account.helper.LoginCallback;
import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class FingerVerifyCallback implements LoginCallback {
    final BaseAccountActivity activity;
    final boolean autoLogin;
    final String phoneNumber;
    final boolean showErrorToast;
    final boolean showMessage;

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        if (showErrorToast) {
            ToastUtils.showToast(activity, R.string.psdk_net_err);
        }
        FingerLoginHelper.finishFingerActivity(activity);
    }

    @Override
    public void onError(String code, String message) {
        activity.dismissLoadingBar();
        PingbackSender2.sendQosPingback(4, "");
        // With showErrorToast set, finishing waits until the error dialog is dismissed, and
        // showMessage is not consulted.
        if (showErrorToast) {
            DialogUtils.showErrorDialog(activity, message, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    FingerLoginHelper.finishFingerActivity(activity);
                }
            });
        } else {
            // Without the dialog, the message toast is optional and the activity finishes at once.
            if (showMessage) {
                ToastUtils.showToast(activity, message);
            }
            FingerLoginHelper.finishFingerActivity(activity);
        }
    }

    @Override
    public void onSuccess() {
        activity.dismissLoadingBar();
        if (autoLogin) {
            FingerLoginHelper.chooseFingerLogin(activity, phoneNumber);
        } else {
            FingerLoginHelper.startFingerRegister(activity);
        }
    }

    FingerVerifyCallback(BaseAccountActivity activity, boolean autoLogin, String phoneNumber, boolean showErrorToast, boolean showMessage) {
        this.activity = activity;
        this.autoLogin = autoLogin;
        this.phoneNumber = phoneNumber;
        this.showErrorToast = showErrorToast;
        this.showMessage = showMessage;
    }
}
