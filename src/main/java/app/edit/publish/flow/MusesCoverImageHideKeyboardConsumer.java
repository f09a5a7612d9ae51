/*
 * Hides the MusesPublishFragment's keyboard on every item, the same action as
 * MusesCoverButtonHideKeyboardConsumer.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class MusesCoverImageHideKeyboardConsumer<T> implements Consumer<Object> {
    final MusesPublishFragment owner;

    MusesCoverImageHideKeyboardConsumer(MusesPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void accept(Object obj) {
        MusesPublishFragment.invokeHideKeyboard(owner);
    }


}
