package app.edit.publish.flow;

final class EditorRefreshConsumer2<T> implements d.a.d.e_2<Object> {
    final VideoPublishFragment2 owner;

    EditorRefreshConsumer2(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void accept(Object obj) {
        // Only hides the keyboard, whatever item is emitted.
        VideoPublishFragment2.invokeHideKeyboard(owner);
    }


}
