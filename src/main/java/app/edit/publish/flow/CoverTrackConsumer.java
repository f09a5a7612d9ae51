/*
 * MusesPublishFragment counterpart of CoverAddTrackConsumer: logs an add_cover click under
 * set_detail_block for every item and ignores its value.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class CoverTrackConsumer<T> implements Consumer<Object> {
    final MusesPublishFragment owner;

    CoverTrackConsumer(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        MusesPublishFragment.invokeClickStatistic(owner, "set_detail_block", "add_cover");
    }


}
