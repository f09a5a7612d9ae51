/*
 * Continues a chained feed-detail load: when the follow request answers, it loads the feed's
 * comments using the parent callback's cursor and data callback.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;

class CommentFollowCallback extends FeedDetailUtil.ResponseCallback<FeedFollowBean> {

    final FeedDetailLoadCallback parent;
    final FeedDetailBean feedDetail;

    CommentFollowCallback(FeedDetailLoadCallback parent, FeedDetailBean feedDetail) {
        this.parent = parent;
        this.feedDetail = feedDetail;
    }

    @Override
    public void onResult(boolean success, FeedFollowBean feedFollow) {
        // The follow outcome is ignored, so comments load even when the follow request failed.
        parent.fragment.loadFeedComments(feedDetail.data.feedId, parent.cursor, parent.callback);
    }

}
