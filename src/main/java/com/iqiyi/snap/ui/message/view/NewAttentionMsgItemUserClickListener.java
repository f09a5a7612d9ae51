/*
 * Click handler for a NewAttentionMsgItemView. Each click passes code 100716 and the item's
 * position, read when the click happens, to the fragment's logObtainMessage.
 */
package com.iqiyi.snap.ui.message.view;

import android.view.View;

class NewAttentionMsgItemUserClickListener implements View.OnClickListener {

    final NewAttentionMsgItemView itemView;

    NewAttentionMsgItemUserClickListener(NewAttentionMsgItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.getFragment().logObtainMessage(100716, itemView.getPosition());
    }
}
