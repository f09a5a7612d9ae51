/*
 * Ignores the Boolean it receives and logs a delete_cover click under set_detail_block in the
 * VideoPublishFragment's statistics.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class CoverDeleteTrackConsumer<T> implements Consumer<Boolean> {
    final VideoPublishFragment owner;

    CoverDeleteTrackConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Boolean bool) {
        VideoPublishFragment.invokeClickStatistic(owner, "set_detail_block", "delete_cover");
    }

}
