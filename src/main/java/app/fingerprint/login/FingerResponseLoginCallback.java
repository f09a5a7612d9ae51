/*
 * Reports the server reply to enabling fingerprint login, then closes the AnimatableBaseActivity.
 * A network failure dispatches an empty result and shows a retry toast. Success sends an
 * open_fingerok page pingback, a success toast and a "success" result. An error shows a dialog
 * whose dismissal dispatches the error.
 */
package app.fingerprint.login;

import account.dialog.DialogUtils;
import account.helper.LoginCallback;
import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

final class FingerResponseLoginCallback implements LoginCallback {

    final AnimatableBaseActivity activity;

    FingerResponseLoginCallback(AnimatableBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        FingerLoginHelper.dispatchLoginResult("", "");
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        activity.finish();
    }

    @Override
    public void onError(String errCode, String errMsg) {
        activity.dismissLoadingBar();
        // The activity is not finished here; ErrorDismissListener finishes it after dispatching
        // the code and message.
        DialogUtils.showErrorDialog(activity, errMsg, new ErrorDismissListener(this, errCode, errMsg));
    }

    @Override
    public void onSuccess() {
        activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("", "open_finger"
                + "ok");
        String desc = activity.getString(R.string.psdk_finger_set_success);
        ToastUtils.showToast(activity, desc);
        FingerLoginHelper.notifyLoginResult("success");
        activity.finish();
    }

}
