/*
 * Result callback that NewCommentMsgItemClickListener hands to FeedCommentDialogFragment. It
 * stores its creating click listener in owner, and onResult reads neither owner nor any of its
 * seven arguments.
 */
package com.iqiyi.snap.ui.message.view;

import com.iqiyi.snap.ui.feed.fragment.FeedCommentDialogFragment;

class NewCommentMsgItemDialogListener implements FeedCommentDialogFragment.CommentResultListener {

    final NewCommentMsgItemClickListener owner;

    NewCommentMsgItemDialogListener(NewCommentMsgItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, boolean isAdd, long commentCount, long likeCount, String feedID, String commentId, long rootCommentLikeCount) {
        // The reply result is not used here
    }
}
