package com.iqiyi.snap.ui.usercenter;

import c.d.a.h.a_2;
import c.d.a.l;

import com.iqiyi.snap.utils.ImageUtils;

import d.a.a.b.b_2;
import d.a.w;
import d.a.x;
import d.a.z;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Emits true once the image at imagePath is in the gallery. An existing local file is saved
 * directly; anything else is loaded through l first.
 */
final class ImageSaveSource<T> implements z<T> {
    final UserCenterFragment2 owner;
    final String imagePath;

    ImageSaveSource(UserCenterFragment2 userCenterFragment2, String str) {
        this.owner = userCenterFragment2;
        this.imagePath = str;
    }

    @Override
    public final void a(x<Boolean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        File file = new File(this.imagePath);
        // This path saves synchronously and completes without switching threads.
        if (file.exists()) {
            ImageUtils.saveToGallery(this.imagePath);
            emitter.onSuccess(true);
            return;
        }
        // Download the image first, then copy it into the gallery off the main thread
        a_2 target = l.a(this.owner).a(this.imagePath).c(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Intrinsics.checkExpressionValueIsNotNull(w.a(target).b(new FileFutureFunction(target)).b(TempCopyFunction.INSTANCE).b(d.a.i.b_2.b()).a(b_2.a()).a(new DeleteFileConsumer(emitter), new ImageSaveErrorHandler(this, emitter)), "Single.just(target)\n    \u2026r)\n                    })");
    }
}
