/*
 * Hides the MusesPublishFragment's keyboard on every item. MusesCoverImageHideKeyboardConsumer
 * does exactly the same.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class MusesCoverButtonHideKeyboardConsumer<T> implements Consumer<Object> {
    final MusesPublishFragment owner;

    MusesCoverButtonHideKeyboardConsumer(MusesPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void accept(Object obj) {
        MusesPublishFragment.invokeHideKeyboard(owner);
    }


}
