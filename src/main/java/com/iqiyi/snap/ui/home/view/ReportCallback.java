/*
 * Result handler for reporting a blogger: it shows the success tip only when the call succeeded
 * and the result is Boolean true, and the failure tip in every other case.
 */
package com.iqiyi.snap.ui.home.view;

import app.feed.data.FeedDataManager;

class ReportCallback implements FeedDataManager.ResultCallback {
    final ReportClickListener reporter;

    ReportCallback(ReportClickListener reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success && (Boolean) result) {
            reporter.fragment.showTipText("举报成功");
        } else {
            reporter.fragment.showTipText("举报失败");
        }
    }
}
