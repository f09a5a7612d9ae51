package app.edit.publish.flow;

final class CoverClearConsumer<T> implements d.a.d.e_2<Boolean> {
    final VideoPublishFragment owner;

    CoverClearConsumer(VideoPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void accept(Boolean bool) {
        // Any flag value, true or false, clears the cover.
        VideoPublishFragment.invokeSetCover(owner, null);
    }

}
