/*
 * Handles the result of the password save started by SetPasswordUI.submitPassword. The last-login
 * way is recorded on success even if the page is gone. Everything else runs only while the page is
 * added: it hides the loading bar, then reports through a pingback, toast or dialog.
 */
package app.login.phone;

import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.Strings;

class SetPwdCallback implements LoginCallback {
    final SetPasswordUI page;

    SetPwdCallback(SetPasswordUI page) {
        this.page = page;
    }

    @Override
    public void onSuccess() {
        LoginPrefs.setLastLoginWay("LoginByPhoneUI");
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            // Scores outside 1 to 3, such as the initial 0, send no strength pingback before
            // onPasswordSet.
            switch (this.page.passwordStrength) {
                case 1:
                    PingbackSender2.sendPagePingback("setpwd_weak", this.page.getRpage());
                    break;
                case 2:
                    PingbackSender2.sendPagePingback("setpwd_medium", this.page.getRpage());
                    break;
                case 3:
                    PingbackSender2.sendPagePingback("setpwd_strong", this.page.getRpage());
                    break;
            }
            // onPasswordSet decides whether to open profile editing or leave the page.
            this.page.onPasswordSet();
        }
    }

    @Override
    public void onFailure() {
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
            ToastUtils.showToast(this.page.activity, Strings.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            PassportPingback.reportPsprtEvent(this.page.getRpage(), new String[]{code});
            // The message dialog is shown for every error code; P00148 also sends an action
            // pingback.
            ConfirmDialog.showMessageDialog(this.page.activity, message, code, this.page.getRpage());
            if ("P00148".equals(code)) {
                // The risk page name defaults to set_pwd_rsk and is replaced when the session is
                // verified or, failing that, face-authenticated.
                String rpage = "set_pwd_rsk";
                if (LoginSession.getInstance().isVerified()) {
                    rpage = "ol_verification_setrskpwd";
                } else if (LoginSession.getInstance().isFaceAuth()) {
                    rpage = "al_verification_setrskpwd";
                }
                PingbackSender2.sendActPingback(rpage);
            }
        }
    }
}
