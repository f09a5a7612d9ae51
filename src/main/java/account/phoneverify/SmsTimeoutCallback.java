/*
 * Handles a PhoneVerifyHelper request result. Success hides the loading bar and opens the inspect
 * page. Errors and failures first send a pingback tagged with the helper token and then tell the
 * user.
 */
package account.phoneverify;

import account.helper.LoginCallback;
import account.ui.dialog.ConfirmDialog;
import app.passport.settings.PingbackSender2;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;

class SmsTimeoutCallback implements LoginCallback {

    final PhoneVerifyHelper helper;

    SmsTimeoutCallback(PhoneVerifyHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess() {
        this.helper.loginView.dismissLoadingBar();
        this.helper.jumpToInspectPage();
    }

    @Override
    public void onError(String errCode, String msg) {
        this.helper.loginView.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(this.helper.getToken(), errCode);
        // The server message, error code and token all go into the dialog.
        ConfirmDialog.showMessageDialog(this.helper.loginView, msg, errCode, this.helper.getToken());
    }

    @Override
    public void onFailure() {
        this.helper.loginView.dismissLoadingBar();
        PingbackSender2.sendPsprtPingback("psprt_timeout", this.helper.getToken());
        ToastUtils.showToast(this.helper.loginView, R.string.psdk_tips_network_fail_and_try);
    }
}
