package app.edit.publish.flow;

/**
 * Reports the publish click under publish_block for any emitted value.
 */
final class PublishBlockConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    final VideoPublishFragment2 owner;

    PublishBlockConsumer(VideoPublishFragment2 videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishFragment2.invokeClickStatistic(this.owner, "publish_block", "publish");
    }
}
