package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class CoverTrackConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment2 owner;

    CoverTrackConsumer(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void accept(Object obj) {
        // Records the add-cover click; the emitted item is ignored.
        VideoPublishFragment2.invokeClickStatistic(owner, "set_detail_block", "add_cover");
    }


}
