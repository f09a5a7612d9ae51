/*
 * Pull-to-refresh handler for UserCenterFragment: resets refreshDelay to 0, calls
 * setUserVisibleHint with the current hint, and ends the refresh on the main thread after 2
 * seconds; load-more does nothing.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.widget.UiRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class RefreshListener implements UiRefreshLayout.OnRefreshListener {
    final UserCenterFragment owner;

    RefreshListener(UserCenterFragment owner) { this.owner = owner; }

    @Override
    public void onRefresh() {
        owner.refreshDelay = 0;
        owner.setUserVisibleHint(owner.getUserVisibleHint());
        AndroidSchedulers.mainThread().scheduleDirect(() -> owner.finishRefresh(),
                2L, TimeUnit.SECONDS);
    }

    @Override
    public void onLoadMore() {
        // No-op
    }
}
