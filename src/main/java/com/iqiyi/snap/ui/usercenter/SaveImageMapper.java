package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

final class SaveImageMapper<T, R> implements Function {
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
    public final Single<Boolean> apply(UserCenterFragment2.UserCenterAction userCenterAction) {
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
