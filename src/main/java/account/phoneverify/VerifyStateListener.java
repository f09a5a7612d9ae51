/*
 * Reports the outcome of a password-setting request made from SetPasswordFragment. Each callback
 * checks isAdded and does nothing more while the fragment is detached. onSuccess records
 * LoginByPhoneUI as the last login way before that check, so it is saved either way. Success sends
 * a strength pingback and goes back, a timeout shows a network toast, and a server error is
 * reported and shown in a dialog, with an extra pingback for P00148.
 */
package account.phoneverify;

import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.Strings;

class VerifyStateListener implements LoginCallback {
    final SetPasswordFragment fragment;

    VerifyStateListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        LoginPrefs.setLastLoginWay("LoginByPhoneUI");
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoadingBar();
        String statContent = "";
        // retryCount holds the strength PasswordWatcher computed with PasswordStrengthHelper. 1, 2
        // and 3 map to weak, medium and strong, and any other value sends no pingback before
        // goBack.
        switch (fragment.retryCount) {
            case 1:
                statContent = "setpwd_weak";
                PingbackSender2.sendPagePingback(statContent, fragment.getRpage());
                break;
            case 2:
                statContent = "setpwd_medium";
                PingbackSender2.sendPagePingback(statContent, fragment.getRpage());
                break;
            case 3:
                statContent = "setpwd_strong";
                PingbackSender2.sendPagePingback(statContent, fragment.getRpage());
                break;
        }
        fragment.goBack();
    }

    @Override
    public void onFailure() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", fragment.getRpage());
        ToastUtils.showToast(fragment.activity, Strings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoadingBar();
        // The error code is reported before the dialog opens, and the dialog also receives the
        // code and rpage.
        PassportPingback.reportPsprtEvent(fragment.getRpage(), new String[]{errorCode});
        ConfirmDialog.showMessageDialog(fragment.activity, errorMsg, errorCode, fragment.getRpage());
        // P00148 adds an act pingback whose rpage follows the same verified-then-face-auth order
        // as PhoneVerifyFragment.getRpage; a session that is neither returns without one.
        if ("P00148".equals(errorCode)) {
            String rpage = "";
            if (LoginSession.getInstance().isVerified()) {
                rpage = "ol_verification_setrskpwd";
            } else if (LoginSession.getInstance().isFaceAuth()) {
                rpage = "al_verification_setrskpwd";
            } else {
                return;
            }
            PingbackSender2.sendActPingback(rpage);
        }
    }
}
