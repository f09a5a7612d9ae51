/*
 * On each tap, sends code 703 and the item's position to the fragment's logObtainMessage while
 * feedDeleted is false. Otherwise it shows a tip and logs nothing; commentDeleted plays no part
 * here.
 */
package com.iqiyi.snap.ui.message.view;

import android.view.View;

import com.iqiyi.snap.R;

class NewCommentMsgItemDeleteClickListener implements View.OnClickListener {

    final NewCommentMsgItemView itemView;

    NewCommentMsgItemDeleteClickListener(NewCommentMsgItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (!itemView.feedDeleted) {
            itemView.getFragment().logObtainMessage(703, itemView.getPosition());
        } else {
            // 视频和评论均已删除
            itemView.getFragment().showTipRes(R.string.feed_and_comment_has_deleted);
        }
    }
}
