/*
 * Cancel button of the delete confirmation dialog: it dismisses the dialog that FeedInfoManager
 * keeps in its shared deleteDialog field.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final FeedInfoManager owner;

    DeleteCancelListener(FeedInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.deleteDialog.dismiss();
    }
}
