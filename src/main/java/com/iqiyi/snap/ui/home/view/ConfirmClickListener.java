/*
 * View click handler that first opens the owner's report dialog for its fragment and data, then
 * closes the owner's menu with no follow-up action.
 */
package com.iqiyi.snap.ui.home.view;

import android.view.View;

import com.iqiyi.snap.common.fragment.BaseUiFragment;

class ConfirmClickListener implements View.OnClickListener {
    final FeedListViewCtrl owner;
    final BaseUiFragment fragment;
    final Object data;

    ConfirmClickListener(FeedListViewCtrl owner, BaseUiFragment fragment, Object data) {
        this.owner = owner;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        owner.showReportDialog(fragment, data);
        owner.dismissMenu(null);
    }
}
