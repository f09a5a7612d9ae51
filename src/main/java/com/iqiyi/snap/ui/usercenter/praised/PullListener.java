/*
 * Pull-to-refresh listener for the praised-feed list. It sets the owning fragment's refreshPending
 * or loadMorePending flag before calling refresh or onLoadMore, so the flag is already true while
 * that call runs.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

class PullListener implements PullBaseView.RefreshListener {
    final PraisedFeedFragment owner;

    PullListener(PraisedFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHeaderRefresh(PullBaseView pullBaseView) {
        owner.refreshPending = true;
        owner.refresh();
    }

    @Override
    public void onFooterLoad(PullBaseView pullBaseView) {
        owner.loadMorePending = true;
        owner.onLoadMore();
    }
}
