/*
 * Logs a comment click and opens the feed's detail page, passing the same "comment" tag as the
 * source of the visit.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedCommentClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedCommentClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        itemView.clickStatistic("comment");
        itemView.gotoFeedDetail(feedInfo, "comment");
    }
}
