/*
 * Closes the feed item's unfollow dialog on cancel and leaves the follow state untouched; the
 * button index is not checked.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.DialogInterface;

class FeedUnfollowCancelListener implements DialogInterface.OnClickListener {

    final FeedItemView itemView;

    FeedUnfollowCancelListener(FeedItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        itemView.unfollowDialog.dismiss();
    }
}
