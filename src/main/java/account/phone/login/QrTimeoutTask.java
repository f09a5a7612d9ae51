/*
 * Runs when a QR code's 60-second lifetime ends: it sends a code-change pingback, then requests a
 * fresh code.
 */
package account.phone.login;

import app.passport.settings.PingbackSender2;

class QrTimeoutTask implements Runnable {
    final QrLoginPage page;

    QrTimeoutTask(QrLoginPage self) {
        this.page = self;
    }

    @Override
    public void run() {
        PingbackSender2.sendPagePingback("psprt_qrcodechg", this.page.getRpage());
        this.page.refreshQrCode();
    }
}
