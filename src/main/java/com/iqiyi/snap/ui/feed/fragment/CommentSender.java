package com.iqiyi.snap.ui.feed.fragment;

import android.support.v4.app.Fragment;

/**
 * Opens the comment input (a FeedCommentDialogFragment kept for reuse) over a fragment and hands
 * the result to the caller's listener.
 */
public class CommentSender {

    public interface CommentResultListener extends FeedCommentDialogFragment.CommentResultListener {
    }

    private FeedCommentDialogFragment inputDialog;

    private FeedCommentDialogFragment getInputDialog() {
        if (inputDialog == null) {
            inputDialog = new FeedCommentDialogFragment();
        }
        return inputDialog;
    }

    /** Input for a comment on feedId, or a reply to commentId / replyId when they are not 0. */
    public void showInput(long feedId, long commentId, long replyId, String replyToName, boolean postDirectly,
                          Fragment targetFragment, FeedCommentDialogFragment.CommentResultListener listener) {
        getInputDialog().show(feedId, commentId, replyId, replyToName, postDirectly, targetFragment, listener);
    }

    public void show3(long feedId, long commentId, long replyId, String replyToName, boolean postDirectly,
                      Fragment targetFragment, FeedCommentDialogFragment.CommentResultListener listener) {
        showInput(feedId, commentId, replyId, replyToName, postDirectly, targetFragment, listener);
    }

    /** As showInput, with text already typed in. */
    public void showInputWithText(long feedId, long commentId, long replyId, String replyToName, boolean postDirectly,
                                  String text, Fragment targetFragment, FeedCommentDialogFragment.CommentResultListener listener) {
        getInputDialog().show(feedId, commentId, replyId, replyToName, postDirectly, text, targetFragment, listener);
    }

    public boolean isInputShowing() {
        return inputDialog != null && inputDialog.isAdded();
    }
}
