/*
 * Click handler for the single entry in FeedInfoManager's more menu. It opens the delete
 * confirmation when isDelete is set and otherwise starts a report with ReportMenuResultCallback.
 * Then it closes the menu.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.view.View;

import com.iqiyi.snap.common.fragment.BaseUiFragment;

class ReportMenuClickListener implements View.OnClickListener {
    final FeedInfoManager owner;
    final boolean isDelete;
    final BaseUiFragment fragment;
    final long feedId;
    final FeedInfoManager.FeedActionCallback callback;

    ReportMenuClickListener(FeedInfoManager owner, boolean isDelete, BaseUiFragment fragment, long feedId, FeedInfoManager.FeedActionCallback callback) {
        this.owner = owner;
        this.isDelete = isDelete;
        this.fragment = fragment;
        this.feedId = feedId;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (isDelete) {
            owner.showDeleteDialog(fragment, feedId, callback);
        } else {
            owner.reportFeed(feedId, new ReportMenuResultCallback(this));
        }
        // The menu is dismissed with no follow-up action; a null runnable is passed.
        owner.runAfterLoading(null);
    }
}
