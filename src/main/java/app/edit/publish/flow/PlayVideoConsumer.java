/*
 * Click-statistics hook that records a play_video action in the preview_block section for each
 * item and ignores the item itself.
 */
package app.edit.publish.flow;

final class PlayVideoConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    final MusesPublishFragment owner;

    PlayVideoConsumer(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Object obj) {
        MusesPublishFragment.invokeClickStatistic(this.owner, "preview_block", "play_video");
    }
}
