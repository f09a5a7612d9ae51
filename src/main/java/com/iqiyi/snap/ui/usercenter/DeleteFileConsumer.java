/*
 * Takes an image path, saves that image to the gallery, then succeeds the waiting Single with
 * true, so the Single finishes only after the save call returns.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.utils.ImageUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

final class DeleteFileConsumer<T> implements Consumer<String> {
    final SingleEmitter emitter;

    DeleteFileConsumer(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(String path) {
        // A null path throws here, before anything is saved.
        Intrinsics.checkExpressionValueIsNotNull(path, "path");
        ImageUtils.saveToGallery(path);
        this.emitter.onSuccess(true);
    }
}
