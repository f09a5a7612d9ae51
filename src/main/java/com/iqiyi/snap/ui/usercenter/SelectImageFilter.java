package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class SelectImageFilter<T> implements Predicate<UserCenterFragment2.UserCenterAction> {
    public static final SelectImageFilter INSTANCE = new SelectImageFilter<>();

    @Override
    public final boolean test(UserCenterFragment2.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        // Passes only SelectImage actions; the shared INSTANCE holds no state.
        return userCenterAction == UserCenterFragment2.UserCenterAction.SelectImage;
    }
}
