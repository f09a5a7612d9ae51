/*
 * Handles the result of a feed page load for FeedListFragment. It always ends the footer refresh
 * first. On success it updates the list and then either closes it with a no-more footer or asks
 * for more when the current mode's feed copy is short. On failure it shows a tip.
 */
package app.feed.tab;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import app.feed.data.FeedDataManager;

import java.util.ArrayList;

class FeedLoadCallback implements FeedDataManager.ResultCallback {
    final FeedListFragment fragment;

    FeedLoadCallback(FeedListFragment feedListFragment) {
        this.fragment = feedListFragment;
    }

    @Override
    public void onResult(boolean success, Object data) {
        this.fragment.getRecyclerView().finishFooterRefresh();
        if (success) {
            this.fragment.update();
            // On success data must be a Boolean. False means there are no further pages, so a type
            // 100308 footer is appended, with the no-more-to-recommend text only in Followed mode,
            // and pull-up is switched off.
            if (!((Boolean) data).booleanValue()) {
                this.fragment.getItems().add(this.fragment.feedMode == FeedListFragment.FeedMode.Followed ? new BaseRvItemInfo(this.fragment.getString(R.string.common_no_more_to_recommend), 100308) : new BaseRvItemInfo(100308));
                FeedListFragment feedListFragment = this.fragment;
                // The footer is the last item, so its index is the list size minus one.
                feedListFragment.notifyItemChanged(feedListFragment.getItems().size() - 1);
                this.fragment.getRecyclerView().setCanPullUp(false);
            } else if (this.fragment.feedMode == FeedListFragment.FeedMode.Followed) {
                ArrayList<UiFeedInfo> followedFeedsCopy = FeedDataManager.getInstance().getFollowedFeedsCopy();
                // A copy holding 1 to 9 feeds triggers refreshFeeds(), while 0 or 10 and more do
                // not. For example 4 followed feeds refresh and 12 do not.
                if (followedFeedsCopy.size() > 0 && followedFeedsCopy.size() < 10) {
                    this.fragment.refreshFeeds();
                }
            } else if (this.fragment.feedMode == FeedListFragment.FeedMode.Recommended) {
                ArrayList<UiFeedInfo> recommendFeedsCopy = FeedDataManager.getInstance().getRecommendFeedsCopy();
                if (recommendFeedsCopy.size() > 0 && recommendFeedsCopy.size() < 10) {
                    this.fragment.refreshFeeds();
                }
            }
        } else {
            this.fragment.showTipText("加载失败");
        }
    }
}
