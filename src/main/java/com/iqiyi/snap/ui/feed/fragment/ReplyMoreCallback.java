/*
 * Handles a page of further replies for one root comment. It updates the ReplyState kept on the
 * fragment for that comment by appending to the folded replies, saving the next cursor and
 * hasMore, and widening visibleCount. It then redraws the comment's row.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.util.Pair;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.service.data.bean.feed.FeedReplyListBean;
import com.iqiyi.snap.ui.feed.item.FeedDetailItemView;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

class ReplyMoreCallback extends FeedDetailUtil.ResponseCallback<FeedReplyListBean> {

    final FeedDetailFragment fragment;
    final long rootCommentId;
    final FeedDetailItemView.ReplyLoadAction itemEntry;
    final long commentId;

    ReplyMoreCallback(FeedDetailFragment fragment, long rootCommentId, FeedDetailItemView.ReplyLoadAction itemEntry, long commentId) {
        this.fragment = fragment;
        this.rootCommentId = rootCommentId;
        this.itemEntry = itemEntry;
        this.commentId = commentId;
    }

    @Override
    public void onResult(boolean success, FeedReplyListBean feedReplyListV5) {
        Logger.logDebug(fragment.getLogTag(), "onReplyMoreClicked : onResult : " + rootCommentId + ", " + itemEntry);
        Pair<FeedCommentListBean.FeedCommentListItemBean, Integer> rt = fragment.findCommentItem(rootCommentId);
        FeedDetailFragment.ReplyState state = fragment.replyStates.get(rootCommentId);

        if (state != null) {
            if (success) {
                // When the request's commentId equals the state's prevCursor, the state's replies
                // list is cleared before the new page is added.
                if (commentId == state.prevCursor) {
                    state.replies.clear();
                }

                if (feedReplyListV5.data != null && feedReplyListV5.data.content != null && feedReplyListV5.data.content.size() > 0) {
                    state.foldedReplies.addAll(feedReplyListV5.data.content);
                    state.cursor = feedReplyListV5.data.index;
                    state.hasMore = feedReplyListV5.data.hasMore;

                    // Up to six more replies are shown per load, capped by all replies known; for
                    // example, visibleCount 2 with 3 replies, 10 folded and 1 on the comment gives
                    // min(8, 14) = 8.
                    int targetShow = state.visibleCount + 6;
                    int available = state.replies.size() + state.foldedReplies.size() + (rt != null && rt.first != null ? rt.first.replies.size() : 0);
                    state.visibleCount = Math.min(targetShow, available);
                }
            }

            // loading is reset after success and failure alike.
            state.loading = false;
        }

        // The row is redrawn only if the comment is still listed and the activity is alive, even
        // when no ReplyState exists.
        if (rt != null && fragment.isActivityAlive()) {
            fragment.notifyItemChanged(rt.second);
        }
    }

}
