package app.edit.publish.flow;

final class StringTrackConsumer<T> implements d.a.d.e_2<String> {
    final VideoPublishFragment owner;
    
    StringTrackConsumer(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final void accept(String s) {
        // Each emitted string becomes the owner's cover path.
        VideoPublishFragment.invokeSetCover(owner, s);
    }


}
