package com.iqiyi.pui.lite;

/** Scheduled task that polls for QR scan status after each interval. */
class QrStatusPollTask implements Runnable {

  final QrLoginFragment loginPage;
  final String token;

  QrStatusPollTask(QrLoginFragment page, String token) {
    this.loginPage = page;
    this.token = token;
  }

  @Override
  public void run() {
    // Each poll's callback posts the next poll, QR_POLL_MS later.
    loginPage.pollQrStatus(token);
  }
}
