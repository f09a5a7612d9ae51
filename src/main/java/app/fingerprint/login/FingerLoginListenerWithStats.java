/*
 * Reacts to fingerprint authentication outcomes during fingerprint login. Each unsuccessful
 * outcome is recorded in the given PingbackInfo and sent as a login pingback. On failure, invalid
 * or cancel, it hides the loading bar, falls back to SMS login and shows a matching toast. On
 * success it either requests a registration SMS or verifies the login, depending on whether
 * LoginHelper reports the user as verified.
 */
package app.fingerprint.login;

import account.helper.LoginHelper;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class FingerLoginListenerWithStats implements FingerAuthSession.AuthCallback {

    final BaseAccountActivity activity;
    final PingbackInfo stats;

    FingerLoginListenerWithStats(BaseAccountActivity activity, PingbackInfo stats) {
        this.activity = activity;
        this.stats = stats;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        FingerLoginHelper.launchSmsLogin(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_auth_failed);
        LogBuffer.logInfo("FingerLoginHelper ", "finger auth failed");
        stats.recordStatus("auth_failed", "auth_failed", "iqiyi_dialog");
        PingbackSender.sendLoginFailed("");
    }

    @Override
    public void onSuccess(String key, String value) {
        // The cookie key and value from authentication are not used; both branches receive an
        // empty string instead.
        String enc = "";
        if (LoginHelper.getInstance().isVerified()) {
            // The loading bar is not dismissed on the success path.
            FingerLoginHelper.requestFingerSmsForRegister(activity, enc);
        } else {
            FingerLoginHelper.verifyFingerLogin(activity, enc, null, null);
        }
    }

    @Override
    public void onInvalid() {
        // An invalid fingerprint also clears the stored fingerprint state before falling back, and
        // sends an extra QoS pingback.
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.clearFingerState();
        activity.dismissLoadingBar();
        FingerLoginHelper.launchSmsLogin(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_invalid);
        LogBuffer.logInfo("FingerLoginHelper ", "finger auth failed");
        PingbackSender2.sendQosPingback(2, "");
        stats.recordStatus("finger_invalid", "finger_invalid", "iqiyi_dialog");
        PingbackSender.sendLoginFailed("");
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingBar();
        FingerLoginHelper.launchSmsLogin(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_auth_cancel);
        LogBuffer.logInfo("FingerLoginHelper ", "finger auth cancel");
        stats.recordStatus("auth_cancel", "auth_cancel", "iqiyi_dialog");
        PingbackSender.sendLoginCancel("");
    }

}
