/*
 * Deferred step of ReportClickListener that opens the manager's report dialog for the feed
 * author's uid.
 */
package com.iqiyi.snap.ui.usercenter.praised;

class ReportRunnable implements Runnable {
    final ReportClickListener listener;

    ReportRunnable(ReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ReportClickListener listener = this.listener;
        // info.user must be non-null when this runs; only its uid is passed on.
        listener.manager.showReportDialog(listener.fragment, listener.info.user.uid);
    }
}
