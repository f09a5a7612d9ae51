/*
 * Handles the result of a bind request made through the owning PhoneAccountHelper for one account
 * activity. Each handled outcome hides the loading bar and reapplies the captcha window style.
 * Failure and error also send pingbacks. On success it shows a toast and hands control to
 * jumpAfterLogin. The error dialog depends on the code: for one code, dismissing the dialog also
 * finishes the activity.
 */
package account.phoneverify;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.R;

import app.passport.settings.PingbackSender2;
import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;

/**
 * Bind result handler. Every branch is ignored unless isActivityAlive returns true.
 */
class BindCallback implements LoginCallback{

    final org.velreren.android.video.ui.account.base.BaseAccountActivity account;final PhoneAccountHelper owner;

    BindCallback(PhoneAccountHelper owner, org.velreren.android.video.ui.account.base.BaseAccountActivity account) {
        this.owner=owner;this.account=account;
    }

    @Override
    public void onFailure() {
        if(!this.owner.isActivityAlive(this.account)){

        } else{
            this.account.dismissLoadingBar();
            CaptchaUtils.applyWindowStyle(this.account);
            // "psprt_timeout" is sent for a network-level failure, tagged with the owner's rpage.
            PingbackSender2.sendPagePingback("psprt_timeout", this.owner.getRpage());
            ToastUtils.showToast(this.account, R.string.psdk_net_err);
        }
    }

    @Override
    public void onError(String code, String message) {
        if(!this.owner.isActivityAlive(this.account)){
        } else{
            account.dismissLoadingBar();
            // The server error code is reported as a one-element array before any UI change.
            PassportPingback.reportPsprtEvent(owner.getRpage(), new String[]{code});
            CaptchaUtils.applyWindowStyle(account);
            account.finishShowingDialog();
            // Only this exact code gets a dismissible dialog wired to ExitOnDismissListener, which
            // finishes the activity. Every other code gets a plain error dialog with no dismiss
            // listener, so the activity stays open.
            if ("P00183".equals(code)) {
                DialogUtils.showDismissibleError(account, message, new ExitOnDismissListener(this));
            } else {
                DialogUtils.showErrorDialog(account, message, (DialogInterface.OnDismissListener)null);
            }
        }
    }

    @Override
    public void onSuccess() {
        if(!this.owner.isActivityAlive(this.account)){

        } else{
            this.account.dismissLoadingBar();
            this.account.finishShowingDialog();
            CaptchaUtils.applyWindowStyle(this.account);
            ToastUtils.showToast(account, R.string.psdk_phone_my_account_bind_success);
            // The toast is shown first, then the flow continues through jumpAfterLogin.
            owner.jumpAfterLogin(account);
        }
    }
}
