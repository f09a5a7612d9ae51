/*
 * Click-statistics hook that records a publish action in the publish_block section for each item,
 * whatever the item is.
 */
package app.edit.publish.flow;

final class PublishBlockConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    final MusesPublishFragment owner;

    PublishBlockConsumer(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Object obj) {
        MusesPublishFragment.invokeClickStatistic(this.owner, "publish_block", "publish");
    }
}
