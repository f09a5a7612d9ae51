package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class EditorRefreshConsumer3<T> implements Consumer<Object> {
    final MusesPublishFragment owner;

    EditorRefreshConsumer3(MusesPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void accept(Object obj) {
        // Only hides the keyboard; the emitted item is not used.
        MusesPublishFragment.invokeHideKeyboard(owner);
    }


}
