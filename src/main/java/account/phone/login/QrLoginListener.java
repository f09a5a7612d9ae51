/*
 * Completes a confirmed QR login. When the page is attached, each outcome dismisses the loading
 * bar: a failure reports a timeout and shows a network toast, a server error shows its message and
 * records its code, and success sends a pingback and calls loadAccounts.
 */
package account.phone.login;

import account.helper.LoginCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.R;

class QrLoginListener implements LoginCallback {
    final QrLoginPage page;

    QrLoginListener(QrLoginPage page) {
        this.page = page;
    }

    @Override
    public void onFailure() {
        if (!this.page.isAdded()) return;
        this.page.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
        ToastUtils.showToast(this.page.activity, R.string.psdk_tips_network_fail_and_try);
        // Logs the failure under the loginByAuthReal_qr label, with no error code.
        PingbackErrorReporter.reportErrorWithPage(this.page.getRpage(), null, "loginByAuthReal_qr");
    }

    @Override
    public void onError(String code, String msg) {
        if (this.page.isAdded()) {
            this.page.activity.dismissLoadingBar();
            PassportPingback.reportPsprtEvent(this.page.getRpage(), new String[]{code});
            ConfirmDialog.showMessageDialog(this.page.activity, msg, code, this.page.getRpage());
            PingbackInfo.getInstance().recordStatus(code, msg, "loginByAuthReal_qr");
            PingbackSender.sendLoginFailed(this.page.getRpage());
        }
    }

    @Override
    public void onSuccess() {
        // Saved before the attached check, so the last login way is recorded even when the page
        // has already gone.
        LoginPrefs.setLastLoginWay(this.page.getBlock());
        if (!this.page.isAdded()) return;
        this.page.activity.dismissLoadingBar();
        String type = LoginSession.getInstance().getLoginType();
        // A session login type of al_hriskqr takes priority; otherwise the block name picks the
        // pingback, and any other block sends none.
        if ("al_hriskqr".equals(type)) {
            PingbackSender2.sendActPingback("al_hriskqr_lgnok");
        } else if ("LoginByQRCodeUI".equals(this.page.getBlock())) {
            PingbackSender2.sendActPingback("mbaqrlgnok");
        } else if ("PhoneVerifyQRCodeUI".equals(this.page.getBlock())) {
            PingbackSender2.sendActPingback("psprt_xsbqrok");
        }

        this.page.loadAccounts();
    }
}
