/*
 * Positive-button handler for the re-login dialog: dismisses it, sends a pingback for codes
 * "A00001" and "unknow", then opens a login screen picked by the code.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

final class ReLoginClickListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;
  final String loginType;
  
  ReLoginClickListener(String code, Activity activity)
  {
    this.loginType = code;
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if ("A00001".equals(this.loginType)) {
      PingbackSender2.sendPagePingback("auth_expire_relogin", "auth_expire");
    } else if ("unknow".equals(this.loginType)) {
      PingbackSender2.sendPagePingback("accguard_loggedout_relogin", "accguard_loggedout");
    }
    Intent intent;
    int actionId;
    // Example: "unknow" opens PhoneAccountActivity with actionid 13, while "A00001" or any other
    // code opens LiteAccountActivity with actionid 1.
    if ("unknow".equals(this.loginType))
    {
      intent = new Intent(this.activity, PhoneAccountActivity.class);
      actionId = 13;
    }
    else
    {
      intent = new Intent(this.activity, LiteAccountActivity.class);
      actionId = 1;
    }
    intent.putExtra("actionid", actionId);
    // The dialog's own activity is not finished here; GuideReLoginActivity closes through its
    // dismiss listener.
    this.activity.startActivity(intent);
  }
}
