/*
 * Click listener for the alert dialog's button. It only dismisses the dialog and never reads the
 * handler reference it stores.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AlertDialogHandler owner;

    DismissDialogListener(AlertDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
