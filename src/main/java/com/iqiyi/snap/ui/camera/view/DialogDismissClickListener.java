/*
 * Dialog button handler that only closes the controller's deleteDialog and sends no message,
 * unlike DialogConfirmClickListener.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    DialogDismissClickListener(VideoMenuController controller)
    {
        this.owner = controller;
    }

    public void onClick(DialogInterface it, int which) {
        this.owner.deleteDialog.dismiss();
    }

    final VideoMenuController owner;
}
