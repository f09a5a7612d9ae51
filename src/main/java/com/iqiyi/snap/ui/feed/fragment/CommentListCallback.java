/*
 * Adapts a comment-list reply for a CommentListFragment data callback. Replies that arrive after
 * the host activity is gone are dropped. On success it saves the next paging cursor on the
 * fragment, gives every comment a non-null replies list, and wraps the whole reply as a single
 * page element.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

import java.util.ArrayList;
import java.util.List;

class CommentListCallback extends FeedDetailUtil.ResponseCallback<FeedCommentListBean> {

    final FeedDetailFragment fragment;
    final CommentListFragment.DataCallback callback;

    CommentListCallback(FeedDetailFragment fragment, CommentListFragment.DataCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, FeedCommentListBean feedCommentList) {
        // Once the activity is gone the data callback is never called, so the list's loading state
        // and indicators stay as they were.
        if (!fragment.isActivityAlive()) {
            Logger.logWarning(fragment.getLogTag(), "isFragmentValid == false !");
            return;
        }

        if (success) {
            boolean hasMore = false;
            if (feedCommentList != null && feedCommentList.data != null) {
                hasMore = feedCommentList.data.hasMore;
                // The server's index becomes the cursor for the next Append page.
                fragment.nextCursor = feedCommentList.data.index;
                if (feedCommentList.data.content != null) {
                    for (FeedCommentListBean.FeedCommentListItemBean commentItem : feedCommentList.data.content) {
                        if (commentItem.replies == null) {
                            commentItem.replies = new ArrayList<>();
                        }
                    }
                } else {
                    // A missing content list is replaced by an empty one, so converters can
                    // iterate it without null checks.
                    feedCommentList.data.content = new ArrayList<>();
                }
            }

            // When success is true but the body is null, the single element is null and hasMore
            // stays false.
            List<FeedCommentListBean> list = new ArrayList<>();
            list.add(feedCommentList);
            callback.onResult(true, list, hasMore);
        } else {
            callback.onResult(false, null, false);
        }
    }

}
