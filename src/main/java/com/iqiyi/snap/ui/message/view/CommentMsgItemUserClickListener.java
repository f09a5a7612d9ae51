/*
 * Click handler for a CommentMsgItemView that sends code 100716 and the item's position to its
 * fragment's logObtainMessage on each click.
 */
package com.iqiyi.snap.ui.message.view;

import android.view.View;

class CommentMsgItemUserClickListener implements View.OnClickListener {

    final CommentMsgItemView itemView;

    CommentMsgItemUserClickListener(CommentMsgItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.getFragment().logObtainMessage(100716, itemView.getPosition());
    }
}
