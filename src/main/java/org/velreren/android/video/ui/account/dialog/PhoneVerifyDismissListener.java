/*
 * Finishes VerificationPhoneActivity when its confirm dialog (types 2 and 3) is dismissed. Unlike
 * VerifyDismissListener, it does not check the progressDismissed flag first.
 */
package org.velreren.android.video.ui.account.dialog;

import android.content.DialogInterface;

class PhoneVerifyDismissListener
  implements DialogInterface.OnDismissListener
{
  final VerificationPhoneActivity phoneActivity;
  
  PhoneVerifyDismissListener(VerificationPhoneActivity phoneActivity)
  {
    this.phoneActivity = phoneActivity;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    this.phoneActivity.finish();
  }
}
