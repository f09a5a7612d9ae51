package app.edit.publish.flow;

/**
 * Reports the add_des click under set_detail_block; the emitted value is ignored.
 */
final class DescriptionBlockShowConsumer<T> implements io.reactivex.functions.Consumer<Boolean> {
    final VideoPublishFragment2 owner;

    DescriptionBlockShowConsumer(VideoPublishFragment2 videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Boolean bool) {
        VideoPublishFragment2.invokeClickStatistic(this.owner, "set_detail_block", "add_des");
    }
}
