/*
 * RxJava mapping step that null-checks its input, ignores it, and returns the Maybe of a
 * user-center action that PreviewBgImageFragment.selectAction gives for the owning fragment.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import kotlin.jvm.internal.Intrinsics;

final class ActionSourceMapper<T, R> implements Function<T, MaybeSource<? extends R>> {
    final PreviewBgImageFragment owner;

    ActionSourceMapper(PreviewBgImageFragment previewBgImageFragment) {
        this.owner = previewBgImageFragment;
    }

    @Override
    public final Maybe<PreviewBgImageFragment.UserCenterAction> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return PreviewBgImageFragment.selectAction(this.owner);
    }
}
