/*
 * Finishes an SMS login or registration started from VerifyCodeFragment, with isRegister telling
 * the two apart. Failure and error hide the loading bar, post message 2 and show an error dialog.
 * Success stores the new-user flag and the last login way. It then shows a toast, opens a login
 * page or exits, depending on pageAction and isRegister.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PassportPrefs;
import app.login.ui.LoginUiProxy;
import app.keyboard.CaptchaUtils;
import org.velreren.android.video.ui.account.Strings;

class LoginResultCallback implements LoginCallback {
    final boolean isRegister;
    final VerifyCodeFragment page;

    LoginResultCallback(VerifyCodeFragment page, boolean isRegister) {
        this.page = page;
        this.isRegister = isRegister;
    }

    @Override
    public void onFailure() {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        this.page.handler.sendEmptyMessage(2);
        PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
        this.page.showErrorDialog(this.page.getString(Strings.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onError(String code, String msg) {
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        this.page.handler.sendEmptyMessage(2);
        PassportPingback.reportPsprtEvent(this.page.getRpage(), new String[]{code});
        this.page.showErrorDialog(msg, code);
    }

    @Override
    public void onSuccess() {
        // These preference writes and the pingback run before the isAdded check, so they happen
        // even if the fragment has already left.
        PassportPrefs.setNewRegUser(this.isRegister);
        if (this.page.pageAction == 4 || this.page.pageAction == 5) {
            LoginPrefs.setLastLoginWay("LoginBySMSUI");
            PingbackSender2.sendActPingback("mbasmslgnok");
        }
        if (this.page.pageAction == 1) {
            LoginPrefs.setLastLoginWay("LoginBySMSUI");
        }
        if (!this.page.isAdded()) {
            return;
        }
        this.page.activity.dismissLoadingBar();
        // A login toast shows only for an existing user with pageAction 1 or 4. pageAction 5
        // stores the login way but shows no toast.
        if (!this.isRegister && (this.page.pageAction == 1 || this.page.pageAction == 4)) {
            ToastUtils.showToast(this.page.activity, this.page.getString(Strings.psdk_login_success));
        }
        // A new registration with pageAction 1 goes to the login page when SMS login is enabled.
        // Otherwise it shows the registration success toast and finishes the activity without
        // calling exitAfterLogin.
        if (this.page.pageAction == 1 && this.isRegister) {
            PingbackSender2.sendActPingback("set_pwd");
            if (LoginUiProxy.getInstance().isSmsLoginEnabled()) {
                LoginUiProxy.getInstance().showLoginPage(this.page.activity);
                return;
            }
            CaptchaUtils.applyWindowStyle(this.page.activity);
            ToastUtils.showToast(this.page.activity, this.page.getString(Strings.psdk_phone_my_account_reg_success));
            this.page.activity.finish();
            return;
        }
        CaptchaUtils.applyWindowStyle(this.page.activity);
        this.page.exitAfterLogin();
    }
}
