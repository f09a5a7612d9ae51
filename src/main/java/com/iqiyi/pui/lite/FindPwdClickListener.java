/*
 * Click handler on the SNS login page that sends the "pssdkhf-tp2-f" block pingback, tagged with
 * the page's SNS type, and then passes the page's activity to isSnsLoginUnavailable.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;

class FindPwdClickListener implements View.OnClickListener {

  final LiteSnsLoginFragment page;

  FindPwdClickListener(LiteSnsLoginFragment snsLoginFragment) {
    page = snsLoginFragment;
  }

  @Override
  public void onClick(View view) {
    PingbackSender2.sendLoginBlockPingback("pssdkhf-tp2-f", "Passport", page.getSnsType());
    page.isSnsLoginUnavailable(page.activity);
  }

}
