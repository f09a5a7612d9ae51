package com.iqiyi.snap.ui.usercenter;

import d.a.d.f_2;
import d.a.j_2;
import d.a.n;
import kotlin.jvm.internal.Intrinsics;

final class ActionSourceMapper<T, R> implements f_2<T, n<? extends R>> {
    final UserCenterFragment2 owner;

    ActionSourceMapper(UserCenterFragment2 userCenterFragment2) {
        this.owner = userCenterFragment2;
    }

    @Override
    public final j_2<UserCenterFragment2.UserCenterAction> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return UserCenterFragment2.selectAction(this.owner);
    }
}
