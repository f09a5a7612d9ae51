package com.iqiyi.snap.ui.usercenter;

import d.a.d.a_2;

/**
 * Closes the pick dialog. Unlike PickOptionConsumer, it runs with no value.
 */
final class CompleteAction implements a_2  {
    final UserCenterFragment2 fragment;

    CompleteAction(UserCenterFragment2 userCenterFragment2) {
        this.fragment = userCenterFragment2;
    }

    @Override
    public final void run() {
        UserCenterFragment2.dismissPickDialog(this.fragment);
    }
}
