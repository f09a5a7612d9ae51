/*
 * Logs a more-comments click and opens the feed's detail page. The same "more_comment" tag is
 * passed as the source of the visit.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedMoreCommentClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedMoreCommentClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        itemView.clickStatistic("more_comment");
        itemView.gotoFeedDetail(feedInfo, "more_comment");
    }
}
