/*
 * Cancel-button handler for RecommendBloggerItemView's unfollow dialog. It only dismisses that
 * view's unfollowDialog and leaves the follow state alone.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.DialogInterface;

class UnfollowCancelListener implements DialogInterface.OnClickListener {
    final RecommendBloggerItemView itemView;

    UnfollowCancelListener(RecommendBloggerItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        itemView.unfollowDialog.dismiss();
    }
}
