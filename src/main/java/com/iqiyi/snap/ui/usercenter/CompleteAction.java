package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Action;

/**
 * Closes the pick dialog. Unlike PickOptionConsumer, it runs with no value.
 */
final class CompleteAction implements Action  {
    final UserCenterFragment2 fragment;

    CompleteAction(UserCenterFragment2 userCenterFragment2) {
        this.fragment = userCenterFragment2;
    }

    @Override
    public final void run() {
        UserCenterFragment2.dismissPickDialog(this.fragment);
    }
}
