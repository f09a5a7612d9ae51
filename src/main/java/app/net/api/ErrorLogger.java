/*
 * Shared RxJava error consumer that logs any throwable as a warning under the "SnapApiExt" tag.
 */
package app.net.api;

import com.iqiyi.snap.common.Logger;

import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable th) {
        Logger.logWarningWithThrowableOnly("SnapApiExt", th);
    }
}
