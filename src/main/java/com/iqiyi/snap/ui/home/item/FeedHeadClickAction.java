/*
 * Logs an avatar click and opens the author's user center. The same "user_head" tag goes to both
 * calls, so the log and the entry point match.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedHeadClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedHeadClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        itemView.clickStatistic("user_head");
        itemView.gotoUserCenter(feedInfo, "user_head");
    }
}
