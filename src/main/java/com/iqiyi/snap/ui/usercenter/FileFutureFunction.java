/*
 * Rx mapping step that waits on a Glide FutureTarget and yields the File it resolves to; the
 * future given to the constructor is the one whose get() is awaited.
 */
package com.iqiyi.snap.ui.usercenter;

import com.bumptech.glide.request.FutureTarget;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

final class FileFutureFunction<T, R> implements Function {

    final FutureTarget supplier;
    FileFutureFunction(FutureTarget future) {
        this.supplier = future;
    }

    public final File apply(FutureTarget<File> it) {
        try {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // get() blocks the calling thread until the load finishes or fails.
            return (File) this.supplier.get();
        } catch (Throwable thrown) {
            // Any failure, including InterruptedException or ExecutionException, leaves unchanged
            // and reaches the stream's error path.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object apply(Object o) {
        // Untyped bridge called through the raw Function interface; it casts and forwards to the
        // typed overload.
        return apply((FutureTarget) o);
    }

    // Rethrows the checked exceptions of get() without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
