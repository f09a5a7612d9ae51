package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Predicate;

import e.f.b.j_2;

final class SelectImageFilter<T> implements Predicate<UserCenterFragment2.UserCenterAction> {
    public static final SelectImageFilter INSTANCE = new SelectImageFilter<>();

    @Override
    public final boolean test(UserCenterFragment2.UserCenterAction userCenterAction) {
        j_2.b(userCenterAction, "it");
        // Passes only SelectImage actions; the shared INSTANCE holds no state.
        return userCenterAction == UserCenterFragment2.UserCenterAction.SelectImage;
    }
}
