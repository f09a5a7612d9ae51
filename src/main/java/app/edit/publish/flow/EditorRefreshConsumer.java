package app.edit.publish.flow;

final class EditorRefreshConsumer<T> implements d.a.d.e_2<Object> {
    final VideoPublishFragment owner;

    EditorRefreshConsumer(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final void accept(Object obj) {
        // Only hides the keyboard; the emitted item is not read.
        VideoPublishFragment.invokeHideKeyboard(owner);
    }


}
