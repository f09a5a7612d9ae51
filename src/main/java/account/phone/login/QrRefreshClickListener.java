/*
 * Lets a tap on the QR image fetch a new code only while the current one is marked expired; other
 * taps do nothing.
 */
package account.phone.login;

import android.view.View;

import app.passport.settings.PingbackSender2;

class QrRefreshClickListener implements View.OnClickListener {
    final QrLoginPage page;

    QrRefreshClickListener(QrLoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.qrExpired) {
            PingbackSender2.sendPagePingback("psprt_qrcodechg", page.getRpage());
            page.refreshQrCode();
        }
    }
}
