/*
 * Error handler for the watermark export that logs the throwable as a warning under the fragment's
 * tag, which it reaches through the observer's owner.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.common.Logger;

final class LogErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    final WaterMaskObserver owner;

    LogErrorConsumer(WaterMaskObserver waterMaskObserver) {
        this.owner = waterMaskObserver;
    }

    @Override
    public final void accept(Throwable th) {
        Logger.logWarningWithThrowableOnly(VideoPublishFragment.getTagOf(this.owner.owner), th);
    }
}
