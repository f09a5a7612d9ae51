/*
 * Dialog button handler that only dismisses the owner's reportDialog, whichever button index it
 * receives.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final FeedListViewCtrl owner;

    CancelClickListener(FeedListViewCtrl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.reportDialog.dismiss();
    }
}
