/*
 * Click handler that sends message 100707 with its feed info to the fragment's logObtainMessage,
 * then calls the manager's runAfterLoading with no task to run afterwards. All three references
 * are fixed at construction.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.view.View;

import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

class MoreMenuClickListener implements View.OnClickListener {
    final UserInfoManager manager;

    final BaseUiFragment fragment;

    final UiFeedInfo info;

    MoreMenuClickListener(UserInfoManager userInfoManager, BaseUiFragment baseUiFragment, UiFeedInfo uiFeedInfo) {
        this.manager = userInfoManager;
        this.fragment = baseUiFragment;
        this.info = uiFeedInfo;
    }

    @Override
    public void onClick(View view) {
        this.fragment.logObtainMessage(100707, this.info);
        this.manager.runAfterLoading(null);
    }
}
