package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class EditorRefreshConsumer<T> implements Consumer<Object> {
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
