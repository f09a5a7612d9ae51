/*
 * Verify-button handler for the type-2 dialog: resets the session login state with (false, 0),
 * then starts the phone account flow with 16, the same value type 6 passes.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.view.View;

import com.iqiyi.passportsdk.login.LoginSession;
import app.keyboard.CaptchaUtils;

class VerifyConfirmListener
  implements View.OnClickListener
{
  final Activity activity;
  final VerificationPhoneActivity phoneActivity;
  
  VerifyConfirmListener(VerificationPhoneActivity phoneActivity, Activity activity)
  {
    this.phoneActivity = phoneActivity;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    LoginSession.getInstance().setLoginState(false, 0);
    CaptchaUtils.startPhoneAccount(this.activity, 16, false, -1);
  }
}
