/*
 * Stateless singleton filter that passes only the SelectImage action; other actions are dropped,
 * and a null action throws from the non-null check.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class SelectImageFilter<T> implements Predicate<PreviewBgImageFragment.UserCenterAction> {
    public static final SelectImageFilter INSTANCE = new SelectImageFilter<>();

    @Override
    public final boolean test(PreviewBgImageFragment.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        return userCenterAction == PreviewBgImageFragment.UserCenterAction.SelectImage;
    }
}
