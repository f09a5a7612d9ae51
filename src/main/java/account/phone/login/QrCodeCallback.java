/*
 * Receives a newly issued QR login token. On success it builds the token-login URI, loads it into
 * the QR image and hands the token to QrImageListener; on failure it marks the code expired so
 * that a tap on the image can retry.
 */
package account.phone.login;

import passport.module.AccountState;
import passport.http.HttpCallback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.R;

class QrCodeCallback implements HttpCallback<String> {
    final QrLoginPage page;

    QrCodeCallback(QrLoginPage page) {
        this.page = page;
    }

    @Override
    public void onError(Object obj) {
        this.page.qrExpired = true;
        if (!this.page.isAdded()) return;
        this.page.qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
        this.page.hideRefresh();
        // A String error is server text shown in a dialog; anything else is treated as a network
        // timeout, with a pingback and a toast.
        if (obj instanceof String) {
            ConfirmDialog.showMessageDialog(this.page.activity, (String)obj, null, "");
        } else {
            PingbackSender2.sendPagePingback("psprt_timeout", this.page.getRpage());
            ToastUtils.showToast(this.page.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(String s1) {
        if (!this.page.isAdded()) return;
        String url = AccountState.buildTokenLoginUri("240", s1, this.page.getQrType()).toString();
        this.page.qrImageView.loadImage(url, new QrImageListener(this, s1));
    }
}
