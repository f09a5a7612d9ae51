package com.iqiyi.snap.ui.usercenter;

import d.a.d.e_2;

/**
 * Closes the pick dialog once an option is emitted. The option value itself is not used here.
 */
final class PickOptionConsumer<T> implements e_2<UserCenterFragment2.UserCenterAction> {
    final UserCenterFragment2 fragment;

    PickOptionConsumer(UserCenterFragment2 userCenterFragment2) {
        this.fragment = userCenterFragment2;
    }

    @Override
    public final void accept(UserCenterFragment2.UserCenterAction option) {
        UserCenterFragment2.dismissPickDialog(this.fragment);
    }
}
