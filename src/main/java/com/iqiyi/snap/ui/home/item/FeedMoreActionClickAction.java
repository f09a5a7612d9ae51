/*
 * Opens the shared more-actions menu for this feed within the item's fragment. No click is logged
 * on this path, unlike the detail and user-center actions.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedMoreActionClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedMoreActionClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        FeedListViewCtrl.getInstance().showMoreMenu(itemView.getFragment(), (Object) feedInfo);
    }
}
