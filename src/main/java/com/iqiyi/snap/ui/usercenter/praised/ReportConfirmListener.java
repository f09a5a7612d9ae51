/*
 * Confirm button of the report dialog. It sends the report through FeedDataManager.reportBlogger
 * and keeps the id and fragment so ReportResultCallback can reach them through its owner field.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.content.DialogInterface;

import app.feed.data.FeedDataManager;

import com.iqiyi.snap.common.fragment.BaseFragment;

class ReportConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoManager owner;
    final long feedId;
    final BaseFragment fragment;

    ReportConfirmListener(UserInfoManager owner, long j, BaseFragment baseFragment) {
        this.owner = owner;
        this.feedId = j;
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FeedDataManager.getInstance().reportBlogger(feedId, new ReportResultCallback(this));
        // The dialog closes right after the request starts; it does not wait for the result.
        owner.reportDialog.dismiss();
    }
}
