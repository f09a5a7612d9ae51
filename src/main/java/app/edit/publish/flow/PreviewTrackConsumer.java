package app.edit.publish.flow;

final class PreviewTrackConsumer<T> implements d.a.d.e_2<Object> {
    final VideoPublishFragment owner;
    PreviewTrackConsumer(VideoPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void accept(Object obj) {
        // Records the play-video click under preview_block; the item is ignored.
        VideoPublishFragment.invokeClickStatistic(owner, "preview_block", "play_video");
    }


}
