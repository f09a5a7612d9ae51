package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.Logger;

import d.a.d.e_2;
import d.a.x;

/**
 * Turns a failed download or copy into a false result, so the subscriber still gets exactly one
 * outcome.
 */
final class ImageSaveErrorHandler<T> implements e_2<Throwable> {
    final ImageSaveSource source;
    final x emitter;

    ImageSaveErrorHandler(ImageSaveSource source, x emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable th) {
        this.emitter.onSuccess(false);
        Logger.logWarningWithThrowableOnly(UserCenterFragment2.tagOf(this.source.owner), th);
    }
}
