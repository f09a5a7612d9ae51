/*
 * For every Boolean emission, true or false, clears the VideoPublishFragment's cover by passing
 * null to invokeSetCover.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class CoverClearConsumer<T> implements Consumer<Boolean> {
    final VideoPublishFragment owner;

    CoverClearConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Boolean bool) {
        VideoPublishFragment.invokeSetCover(owner, null);
    }

}
