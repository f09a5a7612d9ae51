/*
 * Ignores the emitted item and logs an add_cover click under set_detail_block through the
 * VideoPublishFragment's click-statistic helper.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class CoverAddTrackConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;
    
    CoverAddTrackConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishFragment.invokeClickStatistic(owner, "set_detail_block", "add_cover");
    }

}
