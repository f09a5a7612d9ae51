/*
 * Shows the outcome of a save as a toast in the owning fragment's context, picking one of two
 * fixed messages by the Boolean value. A null value makes the non-null check throw before any
 * toast is shown.
 */
package com.iqiyi.snap.ui.usercenter;

import android.content.Context;

import com.iqiyi.snap.common.widget.ReflectiveToast;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class SaveResultToast<T> implements Consumer<Boolean> {
    final PreviewBgImageFragment owner;
    final String success;

    SaveResultToast(PreviewBgImageFragment previewBgImageFragment, String str) {
        this.owner = previewBgImageFragment;
        this.success = str;
    }

    @Override
    public final void accept(Boolean bool) {
        Context context = this.owner.getContext();
        Intrinsics.checkExpressionValueIsNotNull(bool, "success");
        String str = bool.booleanValue() ? "\u5df2\u4fdd\u5b58\u81f3\u76f8\u518c" : "\u4fdd\u5b58\u5931\u8d25";
        ReflectiveToast.makeToast(context, str).show();
    }
}
