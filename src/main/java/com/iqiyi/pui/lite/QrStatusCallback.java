package com.iqiyi.pui.lite;

import android.view.View;

import com.iqiyi.passportsdk.login.LoginSession;

import app.passport.settings.PingbackSender2;
import passport.http.HttpCallback;

/**
 * API callback for QR scan status polling.
 * Handles responses:
 *  - Success: proceed to login with the returned value
 *  - P01006: user scanned but pending confirmation on device
 *  - Other: continue polling
 * P01006: 扫码登录用户还需要确认登录
 */
class QrStatusCallback implements HttpCallback<String> {

  final QrLoginFragment loginPage;
  final String token;

  QrStatusCallback(QrLoginFragment page, String token) {
    this.loginPage = page;
    this.token = token;
  }

  @Override
  public void onError(Object errorObj) {
    if (!loginPage.isAdded()) {
      return;
    }

    // P01006 swaps in the scan-success view but still falls through to keep polling.
    if (errorObj instanceof String && "P01006".equals(errorObj)) {
      // User scanned QR but needs to confirm on device
      loginPage.qrLayout.setVisibility(View.GONE);
      loginPage.scanSuccessView.setVisibility(View.VISIBLE);
      loginPage.scanSucceeded = true;
      // Sent once per scan. tv_back_to_scan sets the flag again.
      if (loginPage.reportScanAgain) {
        loginPage.reportScanAgain = false;
        PingbackSender2.sendActPingback(loginPage.getPingbackParams());
      }
      LoginSession.getInstance().setMobileBoundFlag(true);
    }

    // Every error reschedules, P01006 included. Once cancelTimeout has nulled the handler, for
    // example after onPause, this does nothing.
    loginPage.scheduleStatusPoll(token);
  }

  @Override
  public void onSuccess(String authCookie) {
    // Cancels before the attach check, so no refresh or poll fires after success even when the
    // page is detached.
    loginPage.cancelTimeout();

    if (!loginPage.isAdded()) {
      return;
    }

    loginPage.loginWithAuthCookie(authCookie);
  }
}
