/*
 * Reacts to the four outcomes of an SMS code request on PhoneVerifyHelper's login view, dismissing
 * the loading bar first in each. Success confirms the send and moves on to the email page. The
 * other outcomes show a toast or dialog and stay on the current screen.
 */
package account.phoneverify;

import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import passport.callback.LoginResultCallback;

class SmsSendCallback implements LoginResultCallback {

    final PhoneVerifyHelper helper;

    SmsSendCallback(PhoneVerifyHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError() {
        this.helper.loginView.dismissLoadingBar();
        ToastUtils.showToast(this.helper.loginView, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onFailure(String code, String msg) {
        this.helper.loginView.dismissLoadingBar();
        // The dialog gets an empty string where SmsTimeoutCallback passes the helper token.
        ConfirmDialog.showMessageDialog(this.helper.loginView, msg, code, "");
    }

    @Override
    public void onNetworkError() {
        this.helper.loginView.dismissLoadingBar();
        // This outcome sends the P00174 pingback with the helper token and shows the SMS
        // over-limit tip.
        PingbackSender2.sendPsprtPingback("psprt_P00174", this.helper.getToken());
        ToastUtils.showToast(this.helper.loginView, this.helper.loginView.getString(R.string.psdk_sms_over_limit_tips));
    }

    @Override
    public void onSuccess() {
        this.helper.loginView.dismissLoadingBar();
        ToastUtils.showToast(this.helper.loginView, R.string.psdk_phone_email_register_vcodesuccess);
        CaptchaUtils.applyWindowStyle(this.helper.loginView);
        this.helper.jumpToEmailPage();
    }
}
