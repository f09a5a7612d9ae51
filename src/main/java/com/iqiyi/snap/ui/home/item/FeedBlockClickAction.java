/*
 * Hands the feed to the shared list controller's share view on click, with no click logged first.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedBlockClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedBlockClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        FeedListViewCtrl.getInstance().showShareView(feedInfo);
    }
}
