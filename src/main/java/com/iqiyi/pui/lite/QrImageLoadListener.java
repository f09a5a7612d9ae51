/*
 * Follows the Fresco load of the QR image that QrLoginFragment.loadQrImage starts, and keeps the
 * token that the image was built from. Once the image is set, it hands the token to onQrCodeReady,
 * which starts the expiry timer and status polling. A failed load falls back to the placeholder
 * image and logs the error.
 */
package com.iqiyi.pui.lite;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;

/**
 * Fresco image load listener for QR code image.
 * On success: starts status polling. On failure: shows the placeholder and logs the error.
 */
class QrImageLoadListener extends BaseControllerListener {

  final QrLoginFragment loginPage;
  final String qrToken;

  QrImageLoadListener(QrLoginFragment page, String token) {
    this.loginPage = page;
    this.qrToken = token;
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
    // The flag is recorded even when the page is no longer added.
    loginPage.qrRequestDone = true;

    if (!loginPage.isAdded()) {
      return;
    }

    loginPage.qrImageView.setImageResource(org.velreren.android.video.ui.account.R.drawable.psdk_qrlogin_bg);
    loginPage.hideRefreshAnim();
    // A null throwable is logged as the text "nul".
    LogBuffer.getInstance().append(throwable != null ? throwable.toString() : "nul");
  }

  @Override
  public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    if (!loginPage.isAdded()) {
      return;
    }

    loginPage.hideRefreshAnim();
    loginPage.onQrCodeReady(qrToken);
    // reportFirstQr starts true and is set false here, and nothing shown sets it back, so this
    // pingback is sent at most once per fragment instance across refreshes.
    if (loginPage.reportFirstQr) {
      PingbackSender2.sendPagePingback("psprt_qrcode", loginPage.getPingbackParams());
      loginPage.reportFirstQr = false;
    }
  }
}
