/*
 * Confirm button of the unfollow dialog: it starts the follow request on the row, which asks for
 * the inverse of isFollow, then dismisses the dialog stored on the row.
 */
package com.iqiyi.snap.ui.search.view;

import android.content.DialogInterface;

import com.iqiyi.snap.ui.search.bean.SearchUserItem;

class UnfollowConfirmListener implements DialogInterface.OnClickListener {
    final SearchUserResultItemView itemView;
    final SearchUserItem item;

    UnfollowConfirmListener(SearchUserResultItemView itemView, SearchUserItem item) {
        super();
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // follow runs before the dismiss, so the animation is already playing when the dialog
        // closes.
        itemView.follow(item);
        itemView.unfollowDialog.dismiss();
    }
}
