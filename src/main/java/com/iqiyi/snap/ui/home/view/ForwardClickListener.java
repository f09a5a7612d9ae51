/*
 * View click handler that closes the owner's menu and hands dismissMenu a ForwardRunnable, which
 * reads this listener's owner, fragment and data to show the unfollow dialog.
 */
package com.iqiyi.snap.ui.home.view;

import android.view.View;

import com.iqiyi.snap.common.fragment.BaseUiFragment;

class ForwardClickListener implements View.OnClickListener {
    final FeedListViewCtrl owner;
    final BaseUiFragment fragment;
    final Object data;

    ForwardClickListener(FeedListViewCtrl owner, BaseUiFragment fragment, Object data) {
        this.owner = owner;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        owner.dismissMenu(new ForwardRunnable(this));
    }
}
