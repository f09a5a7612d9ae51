/*
 * Opens a recommended blogger's user center from their card, throttled by the base listener. The
 * click is reported first.
 */
package com.iqiyi.snap.ui.home.item;

import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.ui.usercenter.UserCenterFragment;

class UserCardClickListener extends ThrottledClickListener {

    final RecommendBloggerItemView itemView;
    final UiBloggerInfo info;

    UserCardClickListener(RecommendBloggerItemView itemView, UiBloggerInfo info){
        this.itemView = itemView;
        this.info = info;
    }

    @Override
    public void onClick() {
        StatisticsTracker.getInstance().reportBlockClick(DeviceInfo.getSign(), itemView.getFragment().getPageExtra(), "user_rec_block", "user_card", String.valueOf(info.uid));
        // The user center is opened with the same "user_rec_block" and "user_card" values that
        // were just reported.
        UserCenterFragment.startUserCenter(itemView.getActivity(), info.uid, false, itemView.getFragment().getPageExtra(), "user_rec_block", "user_card");
    }
}
