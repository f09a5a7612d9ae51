package com.iqiyi.snap.utils;

import c.d.a.h.a_2;

import java.io.File;

/**
 * Maps a finished download target to the downloaded file's absolute path
 */

final class FilePathMapper<T, R> implements d.a.d.f_2 {
    final a_2 target;

    FilePathMapper(a_2 target) {
        this.target = target;
    }

    /**
     * The fh argument is ignored; the path always comes from the target captured at construction.
     */
    public final String apply(a_2<File> fh) {
        try {
            File file = (File) target.get();
            return file.getAbsolutePath();
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public Object apply(Object o) {
        // Bridges the untyped interface call to the typed overload. A non-a_2 argument throws
        // ClassCastException.
        return apply((a_2) o);
    }

    // Rethrows checked exceptions from the future without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased, so the original throwable propagates unchanged.
        throw (E) thrown;
    }
}
