package app.edit.publish.flow;

final class PublishTrackConsumer<T> implements d.a.d.e_2<Object> {
    final VideoPublishFragment owner;
    
    PublishTrackConsumer(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final void accept(Object obj) {
        // Records the publish click under publish_block; the item is ignored.
        VideoPublishFragment.invokeClickStatistic(owner, "publish_block", "publish");
    }


}
