package com.iqiyi.snap.ui.home.view;

import android.content.DialogInterface;

/**
 * The unfollow dialog's cancel button: closes only unfollowDialog, not reportDialog.
 */
class UnfollowCancelClickListener implements DialogInterface.OnClickListener {
    final FeedListViewCtrl owner;

    UnfollowCancelClickListener(FeedListViewCtrl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.unfollowDialog.dismiss();
    }
}
