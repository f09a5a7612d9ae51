/*
 * Confirm-button handler for RecommendBloggerItemView's unfollow dialog. It passes the bound
 * blogger to the view's follow method, then dismisses that view's unfollowDialog.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.DialogInterface;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;

class FollowConfirmListener implements DialogInterface.OnClickListener {
    final RecommendBloggerItemView itemView;
    final UiBloggerInfo blogger;

    FollowConfirmListener(RecommendBloggerItemView itemView, UiBloggerInfo blogger) {
        this.itemView = itemView;
        this.blogger = blogger;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        itemView.follow(blogger);
        itemView.unfollowDialog.dismiss();
    }
}
