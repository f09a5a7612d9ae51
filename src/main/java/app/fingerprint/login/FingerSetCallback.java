/*
 * Handles the string returned by the alternate-login query started in
 * FingerSetupListener.onSuccess, either continuing with a token login or ending the activity.
 */
package app.fingerprint.login;

import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.icommunication.Callback;

class FingerSetCallback extends Callback<String> {
    final FingerSetupListener host;

    FingerSetCallback(FingerSetupListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String s) {
        // A non-empty value other than cancel is treated as a token and the method returns early,
        // so the activity stays open for loginWithFingerToken.
        if (!StringUtils.isEmpty(s)) {
            if (!"cancel".equals(s)) {
                FingerLoginHelper.loginWithFingerToken(host.activity, s);
                return;
            } else {
                PingbackSender2.sendPagePingback("psprt_cncl", "check_finger");
                host.activity.dismissLoadingBar();
            }
        } else {
            host.activity.dismissLoadingBar();
            ToastUtils.showToast(host.activity, R.string.psdk_finger_set_failed);
        }

        host.activity.finish();
    }
}
