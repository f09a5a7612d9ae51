package app.net.api;

import com.iqiyi.snap.common.Logger;

import d.a.d.e_2;

/**
 * Logs the throwable as a warning under "SnapApiExt" and never rethrows it.
 */
final class ErrorLogger<T> implements e_2<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable th) {
        Logger.logWarningWithThrowableOnly("SnapApiExt", th);
    }
}
