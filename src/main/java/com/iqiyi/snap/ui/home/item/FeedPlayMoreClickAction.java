/*
 * Logs a play-more click and opens the feed's detail page. The same "play_more" tag is passed as
 * the source of the visit.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedPlayMoreClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedPlayMoreClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        itemView.clickStatistic("play_more");
        itemView.gotoFeedDetail(feedInfo, "play_more");
    }
}
