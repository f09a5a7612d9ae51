/*
 * Finishes GuideReLoginActivity once its dialog is dismissed, by either button or otherwise, so
 * the empty host activity does not stay on screen.
 */
package org.velreren.android.video.ui.account.dialog;

import android.content.DialogInterface;

class GuideDismissListener
  implements DialogInterface.OnDismissListener
{
  final GuideReLoginActivity activity;
  
  GuideDismissListener(GuideReLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    this.activity.finish();
  }
}
