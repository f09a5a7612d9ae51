package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Consumer;

/**
 * Closes the pick dialog once an option is emitted. The option value itself is not used here.
 */
final class PickOptionConsumer<T> implements Consumer<UserCenterFragment2.UserCenterAction> {
    final UserCenterFragment2 fragment;

    PickOptionConsumer(UserCenterFragment2 userCenterFragment2) {
        this.fragment = userCenterFragment2;
    }

    @Override
    public final void accept(UserCenterFragment2.UserCenterAction option) {
        UserCenterFragment2.dismissPickDialog(this.fragment);
    }
}
