package app.edit.publish.flow;

final class EditorReloadConsumer<T> implements d.a.d.e_2<Object> {
    final VideoPublishFragment owner;
    
    EditorReloadConsumer(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final void accept(Object obj) {
        // Only hides the keyboard; the emitted item is not used.
        VideoPublishFragment.invokeHideKeyboard(owner);
    }

}
