/*
 * Click handler for a NewAttentionMsgItemView. Each click passes code 702 and the item's position,
 * read when the click happens, to the fragment's logObtainMessage.
 */
package com.iqiyi.snap.ui.message.view;

import android.view.View;

class NewAttentionMsgItemActionClickListener implements View.OnClickListener {

    final NewAttentionMsgItemView itemView;

    NewAttentionMsgItemActionClickListener(NewAttentionMsgItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.getFragment().logObtainMessage(702, itemView.getPosition());
    }
}
