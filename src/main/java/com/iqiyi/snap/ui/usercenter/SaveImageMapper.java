package com.iqiyi.snap.ui.usercenter;

import d.a.d.f_2;
import d.a.w;

import kotlin.jvm.internal.Intrinsics;

final class SaveImageMapper<T, R> implements f_2 {
    final UserCenterFragment2 owner;
    final String imagePath;

    SaveImageMapper(UserCenterFragment2 userCenterFragment2, String str) {
        this.owner = userCenterFragment2;
        this.imagePath = str;
    }

    /**
     * Ignores the action value; every action reaching here starts a new save of the same
     * imagePath.
     */
    public final w<Boolean> apply(UserCenterFragment2.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        UserCenterFragment2 userCenterFragment2 = this.owner;
        String str = this.imagePath;
        Intrinsics.checkExpressionValueIsNotNull(str, "imagePath");
        return UserCenterFragment2.saveImage(userCenterFragment2, str);
    }

    /**
     * Untyped bridge to the typed apply. A non-action argument fails the cast with
     * ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        return apply((UserCenterFragment2.UserCenterAction) obj);
    }
}
