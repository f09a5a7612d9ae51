/*
 * Maps a user-center action to the Single that PreviewBgImageFragment.saveImage returns for the
 * stored image path. The action is only null-checked. The path is also null-checked, which throws
 * if it is null. The raw apply casts its argument to the action type.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

final class SaveImageMapper<T, R> implements Function {
    final PreviewBgImageFragment owner;
    final String imagePath;

    SaveImageMapper(PreviewBgImageFragment previewBgImageFragment, String str) {
        this.owner = previewBgImageFragment;
        this.imagePath = str;
    }

    public final Single<Boolean> apply(PreviewBgImageFragment.UserCenterAction userCenterAction) {
        Intrinsics.checkParameterIsNotNull(userCenterAction, "it");
        PreviewBgImageFragment previewBgImageFragment = this.owner;
        String str = this.imagePath;
        Intrinsics.checkExpressionValueIsNotNull(str, "imagePath");
        return PreviewBgImageFragment.saveImage(previewBgImageFragment, str);
    }

    @Override
    public Object apply(Object obj) {
        return apply((PreviewBgImageFragment.UserCenterAction) obj);
    }
}
