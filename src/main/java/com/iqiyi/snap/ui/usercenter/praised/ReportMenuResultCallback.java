/*
 * Shows the report outcome started from the feed menu. The success text appears only when the call
 * succeeded, the data is Boolean.TRUE and the fragment's activity is alive.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import app.passport.PassportToast;
import app.feed.data.FeedDataManager;

class ReportMenuResultCallback implements FeedDataManager.ResultCallback {
    final ReportMenuClickListener owner;

    ReportMenuResultCallback(ReportMenuClickListener reportMenuClickListener) {
        this.owner = reportMenuClickListener;
    }

    @Override
    public void onResult(boolean isSuccess, Object obj) {
        // All three conditions must hold for the success text.
        if (isSuccess && Boolean.TRUE.equals(obj) && owner.fragment.isActivityAlive()) {
            PassportToast.showToast(owner.fragment.getContext(), "举报成功");
        } else {
            PassportToast.showToast(owner.fragment.getContext(), "举报失败");
        }
    }
}
