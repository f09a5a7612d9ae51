/*
 * Click handler for the QR change button. It reports the change pingback and asks the page for a
 * new code only once the page's qrRequestDone flag is set, so taps made while a request is pending
 * are ignored.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;

class QrCodeChangeClickListener implements View.OnClickListener {
    final QrLoginFragment page;

    QrCodeChangeClickListener(QrLoginFragment qrLoginFragment) {
        this.page = qrLoginFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.page.qrRequestDone) {
            PingbackSender2.sendPagePingback("psprt_qrcodechg", this.page.getPingbackParams());
            this.page.refreshQrCode();
        }
    }
}
