/*
 * Click handler that does not open the report dialog itself: it hands a ReportRunnable to the
 * manager's runAfterLoading, and that runnable later reads this listener's manager, fragment and
 * info fields, which are fixed at construction.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.view.View;

import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

class ReportClickListener implements View.OnClickListener {
    final UserInfoManager manager;

    final BaseUiFragment fragment;

    final UiFeedInfo info;

    ReportClickListener(UserInfoManager userInfoManager, BaseUiFragment baseUiFragment, UiFeedInfo uiFeedInfo) {
        this.manager = userInfoManager;
        this.fragment = baseUiFragment;
        this.info = uiFeedInfo;
    }

    @Override
    public void onClick(View view) {
        this.manager.runAfterLoading(new ReportRunnable(this));
    }
}
