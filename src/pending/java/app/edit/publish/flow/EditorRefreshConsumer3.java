package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class EditorRefreshConsumer3<T> implements Consumer<Object> {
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
