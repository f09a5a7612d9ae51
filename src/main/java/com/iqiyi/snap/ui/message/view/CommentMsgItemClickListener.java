/*
 * Opens the reply dialog for a comment message when its item is tapped. Three gates are checked in
 * order: CloudControlService must enable the Comment scene for the fragment's page extra and
 * rpage, the feed must still exist, and the comment must still exist. The first gate that fails
 * shows its own tip instead, so a row whose feed and comment are both deleted shows the feed tip.
 */
package com.iqiyi.snap.ui.message.view;

import android.view.View;

import com.iqiyi.snap.R;

class CommentMsgItemClickListener implements View.OnClickListener {

    final CommentMsgItemView itemView;

    CommentMsgItemClickListener(CommentMsgItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (app.cloudcontrol.CloudControlService.getInstance().isEnabledDefault(app.cloudcontrol.CloudControlService.Scene.Comment, itemView.getFragment().getPageExtra(), "", itemView.getFragment().getStatisticParent().rpage)) {
            if (!itemView.feedDeleted) {
                if (!itemView.commentDeleted) {
                    // The dialog receives the reply target ids and name, true, the fragment, and a
                    // new CommentMsgItemDialogListener that holds this click listener.
                    itemView.feedCommentDialogFragment.show(itemView.feedID, itemView.rootCommentId, itemView.commentId, itemView.replyToName,
                            true, itemView.getFragment(), new CommentMsgItemDialogListener(this));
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
