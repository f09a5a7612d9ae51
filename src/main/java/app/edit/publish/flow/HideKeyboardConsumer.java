/*
 * Hides the VideoPublishFragment's keyboard for every item received, the same action as
 * EditorReloadConsumer.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class HideKeyboardConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;

    HideKeyboardConsumer(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishFragment.invokeHideKeyboard(owner);
    }


}
