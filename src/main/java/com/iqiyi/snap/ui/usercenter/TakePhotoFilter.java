/*
 * Stateless singleton filter that passes only the TakePhoto action; other actions are dropped, and
 * a null action throws from the non-null check.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class TakePhotoFilter<T> implements Predicate<PreviewBgImageFragment.UserCenterAction> {
    public static final TakePhotoFilter INSTANCE = new TakePhotoFilter<>();

    @Override
    public final boolean test(PreviewBgImageFragment.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        return userCenterAction == PreviewBgImageFragment.UserCenterAction.TakePhoto;
    }
}
