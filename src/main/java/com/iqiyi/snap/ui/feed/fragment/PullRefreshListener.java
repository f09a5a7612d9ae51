/*
 * Maps the two pull gestures of the comment list to data loads. Pulling the header reloads the
 * list with RefreshMode.Reset, and pulling the footer fetches more with RefreshMode.Append. Both
 * go through CommentListFragment.attachData.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

class PullRefreshListener implements PullBaseView.RefreshListener {

    final CommentListFragment owner;

    PullRefreshListener(CommentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHeaderRefresh(PullBaseView pullToRefreshBase) {
        Logger.logDebug(owner.logTag, "onHeaderRefresh");
        owner.attachData(CommentListFragment.RefreshMode.Reset);
    }

    @Override
    public void onFooterLoad(PullBaseView pullToRefreshBase) {
        Logger.logDebug(owner.logTag, "onFooterRefresh");
        owner.attachData(CommentListFragment.RefreshMode.Append);
    }

}
