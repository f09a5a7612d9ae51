package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class SaveActionFilter<T> implements Predicate<UserCenterFragment2.UserCenterAction> {
    final UserCenterFragment2 owner;
    final String imagePath;

    SaveActionFilter(UserCenterFragment2 userCenterFragment2, String str) {
        this.owner = userCenterFragment2;
        this.imagePath = str;
    }

    @Override
    public final boolean test(UserCenterFragment2.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        if (userCenterAction == UserCenterFragment2.UserCenterAction.Save) {
            String str = this.imagePath;
            if (!(str == null || str.length() == 0)) {
                return true;
            }
        }
        return false;
    }
}
