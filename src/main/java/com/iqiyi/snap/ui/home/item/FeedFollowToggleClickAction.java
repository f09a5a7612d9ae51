/*
 * Toggles following of the feed's author for a signed-in user. A feed not yet followed is followed
 * at once. A followed one opens a confirm dialog instead of unfollowing directly.
 */
package com.iqiyi.snap.ui.home.item;

import app.home.account.AccountGuard;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedFollowToggleClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedFollowToggleClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        if (!AccountGuard.requireLogin(itemView.getFragment()))
            return;

        // A signed-out tap returns before this, so nothing is logged; each branch logs only after
        // its action starts.
        if (!feedInfo.followed) {
            itemView.follow(feedInfo);
            itemView.clickStatistic("follow");
        } else {
            itemView.showUnfollowDialog(feedInfo);
            itemView.clickStatistic("unfollow");
        }
    }
}
