package com.iqiyi.pui.lite;

import android.view.View;

/**
 * Click listener for the "login by password" tab.
 * Opens LitePhonePwdLoginUI and removes the QR page.
 */
class PwdLoginClickListener implements View.OnClickListener {

  final QrLoginFragment loginPage;

  PwdLoginClickListener(QrLoginFragment page) {
    this.loginPage = page;
  }

  @Override
  public void onClick(View view) {
    // Starts the password page first, then removes this QR page so it is not left beneath the new
    // one.
    LitePhonePwdLoginUI.start(loginPage.activity);
    loginPage.removeSelf();
  }
}
