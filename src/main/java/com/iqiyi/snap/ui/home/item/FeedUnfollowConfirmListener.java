/*
 * Handles the confirm button of the feed unfollow dialog by passing the feed to the item view's
 * follow method, the same call used for following.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.DialogInterface;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

class FeedUnfollowConfirmListener implements DialogInterface.OnClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedUnfollowConfirmListener(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        itemView.follow(feedInfo);

        // The dialog is dismissed right after follow returns, not when its result arrives.
        itemView.unfollowDialog.dismiss();
    }
}
