/*
 * Ignores the item and logs a play_video click under preview_block for the VideoPublishFragment.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class PreviewTrackConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;
    PreviewTrackConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishFragment.invokeClickStatistic(owner, "preview_block", "play_video");
    }


}
