/*
 * On each item, hides the VideoPublishFragment's soft keyboard and does nothing else.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class EditorReloadConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;
    
    EditorReloadConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishFragment.invokeHideKeyboard(owner);
    }

}
