/*
 * Handles the reply to a comment deletion. On success it shows a toast with the comment's name and
 * finds the root comment on the fragment. It then either removes one reply from the comment's
 * visible or folded replies, or removes the whole comment row and schedules a Merge reload. In
 * both cases the feed's comment count is kept in step; a failure only shows a failure toast.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.util.Pair;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

class DeleteCommentCallback extends FeedDetailUtil.ResponseCallback<ResponseBean<Boolean>> {

    final FeedDetailFragment fragment;
    final String commentName;
    final long rootCommentId;
    final long replyId;

    DeleteCommentCallback(FeedDetailFragment fragment, String commentName, long rootCommentId, long replyId) {
        this.fragment = fragment;
        this.commentName = commentName;
        this.rootCommentId = rootCommentId;
        this.replyId = replyId;
    }

    @Override
    public void onResult(boolean success, ResponseBean<Boolean> responseBean) {
        // A deletion counts only when both the success flag and the response body's data are true.
        boolean succ = success && responseBean.data;
        if (succ) {
            ReflectiveToast.makeToast(fragment.getActivity(), String.format(SnapApplication.getInstance().getString(R.string.feed_detail_delete_succeed), commentName)).show();

            Pair<FeedCommentListBean.FeedCommentListItemBean, Integer> rt = fragment.findCommentItem(rootCommentId);
            // If the root comment is no longer in the list, the counts are left untouched.
            if (rt == null) {
                Logger.logWarning(fragment.getLogTag(), "deleteComment : comment not found : " + rootCommentId);

                return;
            }

            // A replyId of zero means the root comment itself was deleted.
            if (replyId != 0) {
                boolean replied = false;
                if (rt.first.replies != null) {
                    for (int i = 0; i < rt.first.replies.size(); ++i) {
                        if (rt.first.replies.get(i).id == replyId) {
                            rt.first.replies.remove(i);
                            replied = true;
                            break;
                        }
                    }
                }

                // Folded replies live in the ReplyState keyed by the root comment's id; removing
                // one also lowers visibleCount so the shown count keeps step.
                FeedDetailFragment.ReplyState state = fragment.replyStates.get(rt.first.id);
                if (state != null) {
                    for (int i = 0; i < state.foldedReplies.size(); ++i) {
                        if (state.foldedReplies.get(i).id == replyId) {
                            state.foldedReplies.remove(i);
                            state.visibleCount -= 1;

                            replied = true;

                            break;
                        }
                    }
                }

                // Counts drop only when the reply was actually found in one of the lists; then row
                // 0 and the comment's own row are redrawn.
                if (replied) {
                    rt.first.replyCount -= 1;
                    fragment.detailBean.data.interaction.commentCount -= 1;
                    fragment.notifyItemChanged(0);
                    fragment.notifyItemChanged(rt.second);
                }
            } else {
                // The comment and all its replies leave the count: for example, 10 with replyCount
                // 3 becomes 6, and a result below zero is clamped to 0.
                fragment.detailBean.data.interaction.commentCount -= (1 + rt.first.replyCount);
                if (fragment.detailBean.data.interaction.commentCount < 0) {
                    fragment.detailBean.data.interaction.commentCount = 0;
                }
                // intValue makes this call the position-based remove(int) rather than
                // remove(Object).
                fragment.getItems().remove(rt.second.intValue());

                fragment.updateView();

                // The delayed Merge reload brings the list back in line with the server after the
                // local removal.
                fragment.scheduleRefresh();
            }
        } else {
            ReflectiveToast.makeToast(fragment.getActivity(), String.format(SnapApplication.getInstance().getString(R.string.feed_detail_delete_failed), commentName)).show();
        }
    }

}
