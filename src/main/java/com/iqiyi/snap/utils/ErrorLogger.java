/*
 * Logs each throwable it receives as a warning tagged "downloadImage"; fetchImageFile shares its
 * single instance as the download error hook.
 */
package com.iqiyi.snap.utils;

import com.iqiyi.snap.common.Logger;
import io.reactivex.functions.Consumer;

/**
 * Print download error in common logger
 */

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();


    @Override
    public final void accept(Throwable it) {
        Logger.logWarningWithThrowableOnly("downloadImage", it);
    }
}
