/*
 * Click-statistics hook that records a delete_cover action in the set_detail_block section for
 * each item and ignores the Boolean value.
 */
package app.edit.publish.flow;

final class DeleteCoverConsumer<T> implements io.reactivex.functions.Consumer<Boolean> {
    final MusesPublishFragment owner;

    DeleteCoverConsumer(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Boolean bool) {
        MusesPublishFragment.invokeClickStatistic(this.owner, "set_detail_block", "delete_cover");
    }
}
