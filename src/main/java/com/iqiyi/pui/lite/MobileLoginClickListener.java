package com.iqiyi.pui.lite;

import android.view.View;

import org.velreren.android.video.ui.account.passport.PassportHelper;

/**
 * Click listener for the "login by mobile" tab.
 * Opens the mobile login from the QR page.
 */
class MobileLoginClickListener implements View.OnClickListener {

  final QrLoginFragment loginPage;

  MobileLoginClickListener(QrLoginFragment page) {
    this.loginPage = page;
  }

  @Override
  public void onClick(View view) {
    // This page is passed along with the activity, and unlike the password tab, this page is not
    // removed here.
    PassportHelper.loginByQuickPhone(loginPage.activity, loginPage);
  }
}
