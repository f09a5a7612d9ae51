/*
 * Handles a tap on a user row's click area: it reports a block click with fixed page, block and
 * result labels plus the user id, then hands a fixed message code and the uid to the fragment's
 * logObtainMessage.
 */
package com.iqiyi.snap.ui.search.view;

import android.view.View;

import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.ui.search.bean.SearchUserItem;

class UserResultClickListener implements View.OnClickListener {
    final SearchUserResultItemView itemView;
    final SearchUserItem item;

    UserResultClickListener(SearchUserResultItemView itemView, SearchUserItem item) {
        super();
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The user id goes to the tracker as a string.
        StatisticsTracker.getInstance().reportBlockClick(
                DeviceInfo.getSign(), "search_page", "resultlist_block", "user_result",
                String.valueOf(item.userInfo.uid));
        itemView.getFragment().logObtainMessage(100901, item.userInfo.uid);
    }
}
