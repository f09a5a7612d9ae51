/*
 * Dialog button handler that closes the controller's deleteDialog first, then sends message 100502
 * with the stored item data through the controller's fragment.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    DialogConfirmClickListener(VideoMenuController controller, Object data)
    {
        this.owner = controller;
        this.data = data;
    }

    public void onClick(DialogInterface it, int which) {
        this.owner.deleteDialog.dismiss();
        this.owner.fragment.logObtainMessage(100502, this.data);
    }

    final VideoMenuController owner;
    final Object data;
}
