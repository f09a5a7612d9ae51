/*
 * Dialog button handler that sends message 100708 with its data through the fragment's
 * logObtainMessage, then dismisses the owner's unfollowDialog; owner, fragment and data are fixed
 * when it is built.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.DialogInterface;

import com.iqiyi.snap.common.fragment.BaseUiFragment;

class ActionClickListener implements DialogInterface.OnClickListener {
    final FeedListViewCtrl owner;
    final BaseUiFragment fragment;
    final Object data;

    ActionClickListener(FeedListViewCtrl owner, BaseUiFragment fragment, Object data) {
        this.owner = owner;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.logObtainMessage(100708, data);
        owner.unfollowDialog.dismiss();
    }
}
