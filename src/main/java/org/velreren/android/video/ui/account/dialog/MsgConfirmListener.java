/*
 * Positive-button handler for the device-change dialog: dismisses the dialog, then finishes
 * MsgDialogActivity so the host activity closes with it.
 */
package org.velreren.android.video.ui.account.dialog;

import android.content.DialogInterface;

class MsgConfirmListener
  implements DialogInterface.OnClickListener
{
  final MsgDialogActivity activity;
  
  MsgConfirmListener(MsgDialogActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.finish();
  }
}
