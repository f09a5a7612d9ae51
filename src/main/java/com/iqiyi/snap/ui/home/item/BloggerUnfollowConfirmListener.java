/*
 * Handles the confirm button of the blogger unfollow dialog by passing the blogger to the item
 * view's follow method, the same call used for following.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.DialogInterface;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;

class BloggerUnfollowConfirmListener implements DialogInterface.OnClickListener {

    final BloggerInfoItemView itemView;
    final UiBloggerInfo bloggerInfo;

    BloggerUnfollowConfirmListener(BloggerInfoItemView itemView, UiBloggerInfo bloggerInfo) {
        this.itemView = itemView;
        this.bloggerInfo = bloggerInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        itemView.follow(bloggerInfo);

        // The dialog is dismissed right after follow returns, not when its result arrives.
        itemView.unfollowDialog.dismiss();
    }
}
