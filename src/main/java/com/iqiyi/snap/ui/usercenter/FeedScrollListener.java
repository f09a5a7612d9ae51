/*
 * On each load-more signal, requests the next page of followed feeds from FeedInfoManager and
 * passes results to the adapter; nextIndex, retryCount and pageSize on UserCenterFragment hold the
 * paging state.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.ui.usercenter.adapter.FeedListAdapter;
import com.iqiyi.snap.ui.usercenter.adapter.LoadMoreScrollListener;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;
import com.iqiyi.snap.ui.usercenter.praised.FeedInfoManager;

class FeedScrollListener extends LoadMoreScrollListener {
    final UserCenterFragment owner;

    FeedScrollListener(UserCenterFragment owner) { this.owner = owner; }

    @Override
    public void onLoadMore() {
        if (!owner.feedAdapter.isHasMore()) {
            return;
        }
        owner.feedAdapter.setLoadState(FeedListAdapter.LoadState.LOADING);

        // Subscribes only when the previous subscription is disposed, so repeated load-more calls
        // share one subscriber; the load request at the end is sent either way.
        if (owner.feedDisposable.isDisposed()) {
            owner.feedDisposable =
                    FeedInfoManager.getInstance().observeFeedFollow().subscribe((FeedFollowBean.FeedFollowDataBean bean) -> {
                        owner.feedAdapter.setFeeds(bean.content, bean.hasMore, false);
                        owner.nextIndex = bean.index;

                        //before refresh screen full, just keep loading more
                        if (bean.hasMore && bean.content != null
                                && bean.content.size() < 4
                                && owner.retryCount < owner.pageSize) {
                            owner.retryCount += Math.max(1, bean.content.size());
                            FeedInfoManager.getInstance().loadFeedFollow(
                                    owner.uid, owner.nextIndex, owner.pageSize);
                        } else {
                            owner.retryCount = 0;
                        }
                    });
        }
        FeedInfoManager.getInstance().loadFeedFollow(owner.uid, owner.nextIndex, owner.pageSize);
    }
}
