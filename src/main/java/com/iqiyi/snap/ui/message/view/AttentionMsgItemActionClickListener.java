/*
 * Click handler for an AttentionMsgItemView. Each click passes code 702 and the item's position,
 * read when the click happens, to the item's fragment through logObtainMessage.
 */
package com.iqiyi.snap.ui.message.view;

import android.view.View;

class AttentionMsgItemActionClickListener implements View.OnClickListener {

    final AttentionMsgItemView itemView;

    AttentionMsgItemActionClickListener(AttentionMsgItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.getFragment().logObtainMessage(702, itemView.getPosition());
    }
}
