/*
 * Receives the outcome of a QR login for QrLoginFragment. Each outcome dismisses the activity's
 * loading bar and reports a pingback. A failure then shows a network toast, an error shows a
 * message dialog with the server code and message, and a success closes the activity. UI work is
 * skipped when the fragment is no longer added, because its activity may already be gone.
 */
package com.iqiyi.pui.lite;

import com.iqiyi.passportsdk.login.LoginSession;

import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;

class LoginQrCallback implements LoginCallback {
    final QrLoginFragment page;

    LoginQrCallback(QrLoginFragment qrLoginFragment) {
        this.page = qrLoginFragment;
    }

    @Override
    public void onFailure() {
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            PingbackSender2.sendPagePingback("psprt_timeout", this.page.getPingbackParams());
            ToastUtils.showToast(this.page.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            // The error code is sent as the only element of the event array.
            PassportPingback.reportPsprtEvent(this.page.getPingbackParams(), new String[]{code});
            ConfirmDialog.showMessageDialog(this.page.activity, message, code, this.page.getPingbackParams());
        }
    }

    @Override
    public void onSuccess() {
        // The last login way is saved before the isAdded check, so it is recorded even when the
        // page has already been detached.
        LoginPrefs.setLastLoginWay(this.page.getPageName());
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            String pingbackContent = null;
            // The session login type is checked before the page name, so a high-risk QR login
            // reports its own event on any page. A page that matches none of the names sends no
            // action pingback.
            if ("al_hriskqr".equals(LoginSession.getInstance().getLoginType())) {
                pingbackContent = "al_hriskqr_lgnok";
            } else if ("LoginByQRCodeUI".equals(this.page.getPageName())) {
                pingbackContent = "mbaqrlgnok";
            } else if ("PhoneVerifyQRCodeUI".equals(this.page.getPageName())) {
                pingbackContent = "psprt_xsbqrok";
            }

            if (pingbackContent != null) {
                PingbackSender2.sendActPingback(pingbackContent);
            }
            this.page.finishActivity();
        }
    }
}
