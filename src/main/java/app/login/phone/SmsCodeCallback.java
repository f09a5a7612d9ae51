/*
 * Receives the checkAccount2 result started by sendSmsCode and decides whether to continue to
 * sendCodeVerify.
 */
package app.login.phone;

import passport.http.HttpCallback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import org.velreren.android.video.ui.account.R;

/**
 * 短信验证码回调
 */
class SmsCodeCallback implements HttpCallback<Boolean> {
    final BasePhoneUI ui;
    
    SmsCodeCallback(BasePhoneUI ui) {
        this.ui = ui;
    }
    
    @Override
    public void onSuccess(Boolean result) {
        // sendPending is cleared only after sendLoginRequest has read the action code, so that
        // request still uses 1 if an earlier false result left it set.
        if (result) {
            ui.sendLoginRequest(false);
            ui.sendPending = false;
        } else {
            // Set before the dialog so that a resend from it uses action code 1.
            ui.sendPending = true;
            ui.activity.dismissLoadingBar();
            DialogUtils.showProtocolDialog(ui.activity,
                    new EnableButtonClickListener(this),
                    new ResendClickListener(this));
        }
    }
    
    @Override
    public void onError(Object bizData) {
        ui.setSubmitEnabled(true);
        if (bizData instanceof String) {
            // P00159 continues with the send as if the check had passed.
            if ("P00159".equals(bizData)) {
                ui.sendLoginRequest(false);
            } else {
                ui.activity.dismissLoadingBar();
                DialogUtils.showErrorDialog(ui.activity, (String) bizData, null);
            }
        } else {
            ui.activity.dismissLoadingBar();
            ToastUtils.showToast(ui.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
