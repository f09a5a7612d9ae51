package com.iqiyi.snap.ui.usercenter;

import d.a.d.h_2;

import kotlin.jvm.internal.Intrinsics;

final class TakePhotoFilter<T> implements h_2<UserCenterFragment2.UserCenterAction> {
    public static final TakePhotoFilter INSTANCE = new TakePhotoFilter<>();

    @Override
    public final boolean test(UserCenterFragment2.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        // Passes only TakePhoto actions; the shared INSTANCE holds no state.
        return userCenterAction == UserCenterFragment2.UserCenterAction.TakePhoto;
    }
}
