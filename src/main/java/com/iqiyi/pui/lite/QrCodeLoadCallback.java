/*
 * Receives the result of the QR login token request that QrLoginFragment.refreshQrCode starts. A
 * token is passed to loadQrImage, whose image listener starts the polling. An error puts back the
 * placeholder image and stops the spinner.
 */
package com.iqiyi.pui.lite;

import app.passport.settings.PingbackSender2;
import passport.http.HttpCallback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;

/**
 * API callback for QR code token retrieval.
 * Handles the token response: loads the QR image onto the ImageView.
 */
class QrCodeLoadCallback implements HttpCallback<String> {

  final QrLoginFragment loginPage;

  QrCodeLoadCallback(QrLoginFragment page) {
    this.loginPage = page;
  }

  @Override
  public void onError(Object resultObj) {
    // The flag is set before the isAdded check, so it is recorded even when the page is detached.
    loginPage.qrRequestDone = true;

    if (!loginPage.isAdded()) {
      return;
    }

    loginPage.qrImageView.setImageResource(org.velreren.android.video.ui.account.R.drawable.psdk_qrlogin_bg);
    loginPage.hideRefreshAnim();

    // A String error is shown as a dialog message. Any other error is treated as a timeout and is
    // reported with a pingback and a network-failure toast.
    if (resultObj instanceof String) {
      ConfirmDialog.showMessageDialog(loginPage.activity, (String) resultObj, null, "");
    } else {
      PingbackSender2.sendPagePingback("psprt_timeout", loginPage.getPingbackParams());
      ToastUtils.showToast(loginPage.activity, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
    }
  }

  @Override
  public void onSuccess(String token) {
    // A token that arrives after the page is detached is dropped, so no image load or poll starts.
    if (!loginPage.isAdded()) {
      return;
    }

    loginPage.loadQrImage(token);
  }
}
