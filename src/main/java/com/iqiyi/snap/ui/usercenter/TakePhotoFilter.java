package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class TakePhotoFilter<T> implements Predicate<UserCenterFragment2.UserCenterAction> {
    public static final TakePhotoFilter INSTANCE = new TakePhotoFilter<>();

    @Override
    public final boolean test(UserCenterFragment2.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        // Passes only TakePhoto actions; the shared INSTANCE holds no state.
        return userCenterAction == UserCenterFragment2.UserCenterAction.TakePhoto;
    }
}
