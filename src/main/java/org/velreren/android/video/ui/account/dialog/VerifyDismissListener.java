package org.velreren.android.video.ui.account.dialog;

import android.content.DialogInterface;

/**
 * Dismiss listener for the loading dialog. Unlike PhoneVerifyDismissListener, it depends on the
 * flag set by dismissProgress.
 */
class VerifyDismissListener
  implements DialogInterface.OnDismissListener
{
  final VerificationPhoneActivity phoneActivity;
  
  VerifyDismissListener(VerificationPhoneActivity phoneActivity)
  {
    this.phoneActivity = phoneActivity;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // a programmatic dismiss of the progress dialog keeps the activity open
    if (!this.phoneActivity.progressDismissed) {
      this.phoneActivity.finish();
    }
  }
}
