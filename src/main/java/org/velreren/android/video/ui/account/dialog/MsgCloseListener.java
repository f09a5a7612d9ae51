/*
 * Click listener that finishes MsgDialogActivity; showOfflineDialog registers it as the offline
 * dialog's dismiss listener.
 */
package org.velreren.android.video.ui.account.dialog;

import android.view.View;

class MsgCloseListener
  implements View.OnClickListener
{
  final MsgDialogActivity activity;
  
  MsgCloseListener(MsgDialogActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
