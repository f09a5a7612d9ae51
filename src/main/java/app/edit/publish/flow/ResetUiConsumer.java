/*
 * Subscribe hook: when the export subscription starts it calls invokeOnExportStart on the
 * fragment; the Disposable is not used.
 */
package app.edit.publish.flow;

import io.reactivex.disposables.Disposable;

final class ResetUiConsumer<T> implements io.reactivex.functions.Consumer<Disposable> {
    final VideoPublishFragment owner;

    ResetUiConsumer(VideoPublishFragment videoPublishFragment) {
        this.owner = videoPublishFragment;
    }

    @Override
    public final void accept(Disposable disposable) {
        VideoPublishFragment.invokeOnExportStart(this.owner);
    }
}
