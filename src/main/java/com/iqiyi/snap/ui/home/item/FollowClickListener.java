/*
 * Handles the follow button on a recommended-blogger card, throttled by the given interval. After
 * the login check passes, it reads info.followed. If false, it reports "follow" and calls the item
 * view's follow. If true, it reports "unfollow" and asks for confirmation through
 * showUnfollowDialog instead of unfollowing at once.
 */
package com.iqiyi.snap.ui.home.item;

import app.home.account.AccountGuard;
import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FollowClickListener extends ThrottledClickListener {

    final RecommendBloggerItemView itemView;
    final UiBloggerInfo info;

    FollowClickListener(RecommendBloggerItemView itemView, long interval, UiBloggerInfo info){
        super(interval);
        this.itemView = itemView;
        this.info = info;
    }

    @Override
    public void onClick() {
        if (AccountGuard.requireLogin(itemView.getFragment())) {
            if (!info.followed) {
                StatisticsTracker.getInstance().reportBlockClick(DeviceInfo.getSign(), itemView.getFragment().getPageExtra(), "user_rec_block", "follow", String.valueOf(info.uid));
                itemView.follow(info);
            } else {
                StatisticsTracker.getInstance().reportBlockClick(DeviceInfo.getSign(), itemView.getFragment().getPageExtra(), "user_rec_block", "unfollow", String.valueOf(info.uid));
                itemView.showUnfollowDialog(info);
            }
        }
    }

}
