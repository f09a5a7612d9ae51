/*
 * Dialog button handler for the report dialog. It treats feed as a UiFeedInfo and asks
 * FeedDataManager to report that feed's user uid, passing a ReportCallback that shows the outcome
 * on this fragment. It then dismisses reportDialog right after issuing the request.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.DialogInterface;

import app.feed.data.FeedDataManager;

import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

class ReportClickListener implements DialogInterface.OnClickListener {
    final FeedListViewCtrl owner;
    final Object feed;
    final BaseUiFragment fragment;

    ReportClickListener(FeedListViewCtrl owner, Object feed, BaseUiFragment fragment) {
        this.owner = owner;
        this.feed = feed;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FeedDataManager.getInstance().reportBlogger(((UiFeedInfo) feed).user.uid,
                new ReportCallback(this));
        owner.reportDialog.dismiss();
    }
}
