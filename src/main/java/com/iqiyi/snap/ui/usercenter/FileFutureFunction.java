package com.iqiyi.snap.ui.usercenter;

import c.d.a.h.a_2;

import d.a.d.f_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Ignores its argument apart from the null check and returns the file from the future given at
 * construction.
 */
final class FileFutureFunction<T, R> implements f_2 {

    final a_2 supplier;
    FileFutureFunction(a_2 future) {
        this.supplier = future;
    }

    public final File apply(a_2<File> it) {
        try {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return (File) this.supplier.get();
        } catch (Throwable thrown) {
            // Rethrows whatever get() threw without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object apply(Object o) {
        return apply((a_2) o);
    }

    // Rethrows the checked exceptions of get() without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
