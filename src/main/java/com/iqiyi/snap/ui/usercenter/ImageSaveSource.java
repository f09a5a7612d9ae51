/*
 * Source of the save-to-gallery Single. A path naming an existing local file is saved to the
 * gallery at once, and the Single reports true. Any other path is handed to Glide to load.
 */
package com.iqiyi.snap.ui.usercenter;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.Glide;

import com.iqiyi.snap.utils.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import io.reactivex.schedulers.Schedulers;

final class ImageSaveSource<T> implements SingleOnSubscribe<Boolean> {
    final PreviewBgImageFragment owner;
    final String imagePath;

    ImageSaveSource(PreviewBgImageFragment previewBgImageFragment, String str) {
        this.owner = previewBgImageFragment;
        this.imagePath = str;
    }

    @Override
    public final void subscribe(SingleEmitter<Boolean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        File file = new File(this.imagePath);
        if (file.exists()) {
            ImageUtils.saveToGallery(this.imagePath);
            emitter.onSuccess(true);
            return;
        }
        // Download the image first, then copy it into the gallery off the main thread
        FutureTarget target = Glide.with(this.owner).load(this.imagePath).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Intrinsics.checkExpressionValueIsNotNull(Single.just(target).map(new FileFutureFunction(target)).map(TempCopyFunction.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteFileConsumer(emitter), new ImageSaveErrorHandler(this, emitter)), "Single.just(target)\n    \u2026r)\n                    })");
    }
}
