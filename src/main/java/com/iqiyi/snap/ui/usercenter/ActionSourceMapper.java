package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import kotlin.jvm.internal.Intrinsics;

final class ActionSourceMapper<T, R> implements Function<T, MaybeSource<? extends R>> {
    final UserCenterFragment2 owner;

    ActionSourceMapper(UserCenterFragment2 userCenterFragment2) {
        this.owner = userCenterFragment2;
    }

    @Override
    public final Maybe<UserCenterFragment2.UserCenterAction> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return UserCenterFragment2.selectAction(this.owner);
    }
}
