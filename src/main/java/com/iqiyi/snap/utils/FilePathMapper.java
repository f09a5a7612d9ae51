package com.iqiyi.snap.utils;

import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import io.reactivex.functions.Function;

/**
 * Maps a finished download target to the downloaded file's absolute path
 */

final class FilePathMapper<T, R> implements Function {
    final FutureTarget target;

    FilePathMapper(FutureTarget target) {
        this.target = target;
    }

    /**
     * The fh argument is ignored; the path always comes from the target captured at construction.
     */
    public final String apply(FutureTarget<File> fh) {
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
        return apply((FutureTarget) o);
    }

    // Rethrows checked exceptions from the future without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased, so the original throwable propagates unchanged.
        throw (E) thrown;
    }
}
