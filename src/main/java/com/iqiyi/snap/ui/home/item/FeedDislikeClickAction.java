/*
 * Logs a dislike click and then, only for a signed-in user, passes this feed to the fragment with
 * message code 100903.
 */
package com.iqiyi.snap.ui.home.item;

import app.home.account.AccountGuard;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedDislikeClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedDislikeClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        itemView.clickStatistic("dislike");

        // The logging above runs before this check, so signed-out taps are counted too.
        if (AccountGuard.requireLogin(itemView.getFragment()))
            itemView.getFragment().logObtainMessage(100903, feedInfo);
    }
}
