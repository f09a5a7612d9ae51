/*
 * Cancel button of the unfollow dialog: it dismisses the dialog stored on the row view and leaves
 * the follow state unchanged.
 */
package com.iqiyi.snap.ui.search.view;

import android.content.DialogInterface;

class UnfollowCancelListener implements DialogInterface.OnClickListener {
    final SearchUserResultItemView itemView;

    UnfollowCancelListener(SearchUserResultItemView itemView) {
        super();
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int result) {
        itemView.unfollowDialog.dismiss();
    }
}
