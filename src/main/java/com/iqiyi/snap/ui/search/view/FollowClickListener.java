/*
 * Follow-button handler for a search user row, built on ThrottledClickListener with the given
 * interval: once the login check passes, a followed user gets a confirmation dialog and any other
 * user is followed at once.
 */
package com.iqiyi.snap.ui.search.view;

import app.home.account.AccountGuard;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.ui.search.bean.SearchUserItem;

class FollowClickListener extends ThrottledClickListener {
    final SearchUserResultItemView itemView;
    final SearchUserItem item;

    FollowClickListener(SearchUserResultItemView itemView, long interval, SearchUserItem item) {
        super(interval);
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onClick() {
        // When requireLogin returns false, this click does nothing.
        if(AccountGuard.requireLogin(itemView.getFragment())) {
            if(item.userInfo.isFollow) {
                itemView.showUnfollowDialog(item);
            } else {
                itemView.follow(item);
            }
        }
    }
}
