/*
 * Passes an action only when it is Save and the image path is neither null nor empty. For example,
 * Save with "" is dropped, and so is SelectImage with any path. A null action throws from the
 * non-null check.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class SaveActionFilter<T> implements Predicate<PreviewBgImageFragment.UserCenterAction> {
    final PreviewBgImageFragment owner;
    final String imagePath;

    SaveActionFilter(PreviewBgImageFragment previewBgImageFragment, String str) {
        this.owner = previewBgImageFragment;
        this.imagePath = str;
    }

    @Override
    public final boolean test(PreviewBgImageFragment.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        if (userCenterAction == PreviewBgImageFragment.UserCenterAction.Save) {
            String str = this.imagePath;
            if (!(str == null || str.length() == 0)) {
                return true;
            }
        }
        return false;
    }
}
