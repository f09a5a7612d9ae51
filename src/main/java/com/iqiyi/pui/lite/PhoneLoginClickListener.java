/*
 * Click handler on the SNS login page that sends the "pssdkhf-tp2-ph" block pingback, launches the
 * lite phone login through LiteLoginRouter, and then removes the SNS page.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;
import lite.verify.LiteLoginRouter;

class PhoneLoginClickListener implements View.OnClickListener {

  final LiteSnsLoginFragment page;

  PhoneLoginClickListener(LiteSnsLoginFragment snsLoginFragment) {
    page = snsLoginFragment;
  }

  @Override
  public void onClick(View view) {
    PingbackSender2.sendLoginBlockPingback("pssdkhf-tp2-ph", "Passport", page.getSnsType());
    LiteLoginRouter.launch(page.activity);
    page.removeSelf();
  }

}
