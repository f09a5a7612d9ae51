/*
 * Handles the delete tap on a recommended-blogger card, throttled by the base listener. The click
 * is always reported first. The fragment message is sent only when AccountGuard.requireLogin
 * returns true.
 */
package com.iqiyi.snap.ui.home.item;

import app.home.account.AccountGuard;
import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class DeleteBloggerListener extends ThrottledClickListener {

    final RecommendBloggerItemView itemView;
    final UiBloggerInfo info;

    DeleteBloggerListener(RecommendBloggerItemView itemView, UiBloggerInfo info){
        this.itemView = itemView;
        this.info = info;
    }

    @Override
    public void onClick() {
        // The report comes before the login check, so a delete tap is recorded even when no one is
        // logged in.
        StatisticsTracker.getInstance().reportBlockClick(DeviceInfo.getSign(), itemView.getFragment().getPageExtra(), "user_rec_block", "delete", String.valueOf(info.uid));
        if (AccountGuard.requireLogin(itemView.getFragment())){
            itemView.getFragment().logObtainMessage(100701, info.uid);
        }
    }
}
