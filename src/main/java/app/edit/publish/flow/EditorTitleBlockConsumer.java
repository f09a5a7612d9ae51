/*
 * Click-statistics hook that records an add_title action in the set_detail_block section for each
 * item and ignores the Boolean value.
 */
package app.edit.publish.flow;

final class EditorTitleBlockConsumer<T> implements io.reactivex.functions.Consumer<Boolean> {
    final VideoPublishFragment owner;

    EditorTitleBlockConsumer(VideoPublishFragment videoPublishFragment) {
        this.owner = videoPublishFragment;
    }

    @Override
    public final void accept(Boolean bool) {
        VideoPublishFragment.invokeClickStatistic(this.owner, "set_detail_block", "add_title");
    }
}
