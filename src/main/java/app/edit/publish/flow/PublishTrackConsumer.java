/*
 * Ignores the item and logs a publish click under publish_block for the VideoPublishFragment.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class PublishTrackConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;
    
    PublishTrackConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishFragment.invokeClickStatistic(owner, "publish_block", "publish");
    }


}
