package com.iqiyi.snap.ui.home.view;

import android.content.DialogInterface;

/**
 * Closes only actionDialog, not the owner's other dialog.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
    final FeedListViewCtrl owner;

    DismissClickListener2(FeedListViewCtrl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.unfollowDialog.dismiss();
    }
}
