/*
 * Error handler that logs a throwable as a warning under the fragment's tag; it does not rethrow
 * the error or retry.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.common.Logger;

final class LogErrorConsumerS<T> implements io.reactivex.functions.Consumer<Throwable> {
    final VideoPublishFragment owner;

    LogErrorConsumerS(VideoPublishFragment videoPublishFragment) {
        this.owner = videoPublishFragment;
    }

    @Override
    public final void accept(Throwable th) {
        Logger.logWarningWithThrowableOnly(VideoPublishFragment.getTagOf(this.owner), th);
    }
}
