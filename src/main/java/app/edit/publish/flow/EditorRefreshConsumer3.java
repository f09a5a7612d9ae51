package app.edit.publish.flow;

final class EditorRefreshConsumer3<T> implements d.a.d.e_2<Object> {
    final VideoPublishFragment2 owner;

    EditorRefreshConsumer3(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void accept(Object obj) {
        // Only hides the keyboard; the emitted item is not used.
        VideoPublishFragment2.invokeHideKeyboard(owner);
    }


}
