/*
 * Dismisses the re-login dialog on cancel and sends a pingback picked by the stored code.
 */
package org.velreren.android.video.ui.account.dialog;

import android.content.DialogInterface;

import app.passport.settings.PingbackSender2;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final String loginType;
  
  CancelClickListener(String code)
  {
    this.loginType = code;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if ("A00001".equals(this.loginType)) {
      PingbackSender2.sendPagePingback("auth_expire_cancel", "auth_expire");
    }
    // Acts as a plain check: any code other than "unknow" returns here, so only "unknow" reaches
    // the second pingback.
    while (!"unknow".equals(this.loginType)) {
      return;
    }
    PingbackSender2.sendPagePingback("accguard_loggedout_cancel", "accguard_loggedout");
  }
}
