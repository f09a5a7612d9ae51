/*
 * Closes the item view's unfollow dialog on cancel and leaves the follow state untouched; the
 * button index is not checked.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.DialogInterface;

class BloggerUnfollowCancelListener implements DialogInterface.OnClickListener {

    final BloggerInfoItemView itemView;

    BloggerUnfollowCancelListener(BloggerInfoItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        itemView.unfollowDialog.dismiss();
    }
}
