/*
 * Filter for a camera-permission result: a grant passes through, while a denial shows a toast in
 * the owning fragment's context and drops the value. A null value makes the Kotlin non-null check
 * throw.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.widget.ReflectiveToast;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class CameraPermissionCheck<T> implements Predicate<Boolean> {
    final PreviewBgImageFragment owner;

    CameraPermissionCheck(PreviewBgImageFragment previewBgImageFragment) {
        this.owner = previewBgImageFragment;
    }

    @Override
    public final boolean test(Boolean granted) {
        Intrinsics.checkParameterIsNotNull(granted, "it");
        if (granted) {
            return true;
        } else {
            ReflectiveToast.makeToast(this.owner.getContext(), "需要相机权限").show();
            return false;
        }
    }
}
