package com.iqiyi.webcontainer.commonwebview;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AlertDialogHandler owner;

    DismissDialogListener(AlertDialogHandler bridge2) {
        this.owner = bridge2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
