package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.utils.ImageUtils;

import d.a.d.e_2;
import d.a.x;

import kotlin.jvm.internal.Intrinsics;

/**
 * Saves the image at path to the gallery, then reports true to the emitter.
 */
final class DeleteFileConsumer<T> implements e_2<String> {
    final x emitter;

    DeleteFileConsumer(x emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(String path) {
        Intrinsics.checkExpressionValueIsNotNull(path, "path");
        ImageUtils.saveToGallery(path);
        this.emitter.onSuccess(true);
    }
}
