/*
 * First step of a chained load: once the feed detail arrives, it requests follow data for the
 * feed's author. CommentFollowCallback then loads comments using the cursor and data callback held
 * here.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;
import com.iqiyi.snap.utils.DateUtil;

class FeedDetailLoadCallback extends  FeedDetailUtil.ResponseCallback<FeedDetailBean> {

    final FeedDetailFragment fragment;
    final long cursor;
    final CommentListFragment.DataCallback callback;

    FeedDetailLoadCallback(FeedDetailFragment fragment, long cursor, CommentListFragment.DataCallback callback) {
        this.fragment = fragment;
        this.cursor = cursor;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, final FeedDetailBean feedDetail) {
        if (success) {
            // createTime is parsed by DateUtil before the request; the author's uid comes from the
            // detail's user bean.
            fragment.loadFollowFeeds(feedDetail.data.feedId, DateUtil.parseDefaultTime(feedDetail.data.createTime), feedDetail.data.user.uid, new CommentFollowCallback(this, feedDetail));
        } else {
            // A failed detail load ends the chain with a failed data callback.
            callback.onResult(false, null, false);
        }
    }

}
