/*
 * Click handler on the SNS login page that sends the "pssdkhf-tp2-oc" block pingback, tagged with
 * the page's SNS type, and then starts quick phone login through PassportHelper.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import org.velreren.android.video.ui.account.passport.PassportHelper;

import app.passport.settings.PingbackSender2;

class OtherLoginClickListener implements View.OnClickListener {

  final LiteSnsLoginFragment page;

  OtherLoginClickListener(LiteSnsLoginFragment snsLoginFragment) {
    page = snsLoginFragment;
  }

  @Override
  public void onClick(View view) {
    PingbackSender2.sendLoginBlockPingback("pssdkhf-tp2-oc", "Passport", page.getSnsType());
    // The page is passed along with its activity.
    PassportHelper.loginByQuickPhone(page.activity, page);
  }

}
