/*
 * Opens the reply dialog for a comment message on a NewCommentMsgItemView when it is tapped. Three
 * gates are checked in order: CloudControlService must enable the Comment scene for the fragment's
 * page extra and rpage, the feed must still exist, and the comment must still exist. The first
 * gate that fails shows its own tip, so a deleted feed wins over a deleted comment.
 */
package com.iqiyi.snap.ui.message.view;

import android.view.View;

import com.iqiyi.snap.R;

class NewCommentMsgItemClickListener implements View.OnClickListener {

    final NewCommentMsgItemView itemView;

    NewCommentMsgItemClickListener(NewCommentMsgItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (app.cloudcontrol.CloudControlService.getInstance().isEnabledDefault(app.cloudcontrol.CloudControlService.Scene.Comment, itemView.getFragment().getPageExtra(), "", itemView.getFragment().getStatisticParent().rpage)) {
            if (!itemView.feedDeleted) {
                if (!itemView.commentDeleted) {
                    // The dialog receives the reply target ids and name, true, the fragment, and a
                    // new NewCommentMsgItemDialogListener that holds this click listener.
                    itemView.feedCommentDialogFragment.show(itemView.feedID, itemView.rootCommentId, itemView.commentId, itemView.replyToName,
                            true, itemView.getFragment(), new NewCommentMsgItemDialogListener(this));
                } else {
                    itemView.getFragment().showTipRes(R.string.comment_has_deleted_not_reply);
                }
            } else {
                itemView.getFragment().showTipRes(R.string.feed_has_deleted_not_reply);
            }
        } else {
            itemView.getFragment().showTipRes(R.string.feed_detail_comment_disabled);
        }
    }
}
