package com.iqiyi.snap.ui.usercenter.praised;

import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

/**
 * Each flag is set before its load starts, so it is already true when the result comes back.
 */
class PullListener implements PullBaseView.RefreshListener {
    final PraisedFragment owner;

    PullListener(PraisedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHeaderRefresh(PullBaseView pullBaseView) {
        owner.isHeaderRefreshing = true;
        owner.refreshData();
    }

    @Override
    public void onFooterLoad(PullBaseView pullBaseView) {
        owner.isFooterLoading = true;
        owner.loadMoreData();
    }
}
