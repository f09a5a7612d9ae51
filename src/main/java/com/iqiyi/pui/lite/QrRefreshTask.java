package com.iqiyi.pui.lite;

import app.passport.settings.PingbackSender2;

/**
 * Scheduled task that refreshes the QR code when it expires.
 * 扫码超时自动刷新二维码
 */
class QrRefreshTask implements Runnable {

  final QrLoginFragment loginPage;

  QrRefreshTask(QrLoginFragment page) {
    this.loginPage = page;
  }

  @Override
  public void run() {
    // Runs QR_REFRESH_MS after the image is shown. refreshQrCode cancels the pending polls before
    // requesting a new token.
    PingbackSender2.sendPagePingback("psprt_qrcodechg", loginPage.getPingbackParams());
    loginPage.refreshQrCode();
  }
}
