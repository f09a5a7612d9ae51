/*
 * Handles feed list item actions for UserCenterFragment: opening the more menu for a feed, and
 * opening a feed's detail page with statistics.
 */
package com.iqiyi.snap.ui.usercenter;

import app.statistic.StatisticsTracker;
import app.feed.tab.HomeTabFragment;
import com.iqiyi.snap.ui.feed.fragment.FeedDetailFragment;
import com.iqiyi.snap.ui.usercenter.adapter.FeedListAdapter;
import com.iqiyi.snap.ui.usercenter.praised.FeedInfoManager;
import com.iqiyi.snap.utils.DeepLinkUrls;

class FeedActionListener implements FeedListAdapter.OnFeedActionListener {
    final UserCenterFragment owner;

    FeedActionListener(UserCenterFragment owner) { this.owner = owner; }

    @Override
    public void onMoreClicked(int index, long feedId) {
        // The parent fragment must be a HomeTabFragment for this cast; the deletion callback
        // removes the item at the index captured at click time and lowers the works count.
        FeedInfoManager.getInstance().showMoreMenu(owner, ((HomeTabFragment) owner.getParentUiFragment()).getPageLayout(),
                feedId, owner.isSelf, couldDel -> {
                    owner.feedAdapter.removeItem(index);
                    owner.decreaseWorksCount();
                });
    }

    @Override
    public void onFeedOpened(long feedId, FeedDetailFragment.InputVideoInfo inputVideoInfo) {
        // The detail link and the page-show report use the same block "user_video_block" and rseat
        // "video_play".
        owner.openUri(DeepLinkUrls.appendStatisticParent(
                DeepLinkUrls.feedDetailUrlWithComment(feedId, false,
                        -1L, -1L, inputVideoInfo),
                owner.getPageExtra(), "user_video_block", "video_play"));
        StatisticsTracker.getInstance()
                .reportPageShowBasic(owner.getPageName(), owner.getPageExtra(),
                        "user_video_block", "video_play");
    }
}
