/*
 * Confirm button of the delete dialog. It keeps the feed id, fragment and action callback so that
 * DeleteResultCallback can reach them through its owner field once the server answers.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.content.DialogInterface;

import com.iqiyi.snap.common.fragment.BaseFragment;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final FeedInfoManager owner;
    final long feedId;
    final BaseFragment fragment;
    final FeedInfoManager.FeedActionCallback callback;

    DeleteClickListener(FeedInfoManager owner, long j, BaseFragment baseFragment, FeedInfoManager.FeedActionCallback feedActionCallback) {
        this.owner = owner;
        this.feedId = j;
        this.fragment = baseFragment;
        this.callback = feedActionCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.deleteFeed(feedId, new DeleteResultCallback(this));
        // The dialog closes right after the request starts; it does not wait for the result.
        owner.deleteDialog.dismiss();
    }
}
