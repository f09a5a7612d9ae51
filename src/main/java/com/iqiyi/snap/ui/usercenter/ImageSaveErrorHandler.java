/*
 * Error path of the image download in ImageSaveSource. It completes the save Single with false, so
 * subscribers see a failed save, not an error, and then logs the throwable under the owning
 * fragment's tag.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

final class ImageSaveErrorHandler<T> implements Consumer<Throwable> {
    final ImageSaveSource source;
    final SingleEmitter emitter;

    ImageSaveErrorHandler(ImageSaveSource source, SingleEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable th) {
        this.emitter.onSuccess(false);
        Logger.logWarningWithThrowableOnly(PreviewBgImageFragment.tagOf(this.source.owner), th);
    }
}
