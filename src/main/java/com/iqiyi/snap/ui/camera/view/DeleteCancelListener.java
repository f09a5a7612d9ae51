/*
 * Cancel button of the delete-clip dialog; it dismisses the dialog held in the list view's
 * listAdapter field and changes nothing else.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener owner;

    DeleteCancelListener(DeleteDialogClickListener ownerr) {
        owner = ownerr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.listAdapter.dismiss();
    }
}
