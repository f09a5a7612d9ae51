/*
 * Shows the outcome of a report confirmed in UserInfoManager's dialog. The success text appears
 * only when the call succeeded and the data is Boolean.TRUE; every other case shows the failure
 * text.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import app.passport.PassportToast;
import app.feed.data.FeedDataManager;

class ReportResultCallback implements FeedDataManager.ResultCallback {
    final ReportConfirmListener owner;

    ReportResultCallback(ReportConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSuccess, Object obj) {
        if (isSuccess && Boolean.TRUE.equals(obj)) {
            PassportToast.showToast(owner.fragment.getContext(), "举报成功");
        } else {
            PassportToast.showToast(owner.fragment.getContext(), "举报失败");
        }
    }
}
