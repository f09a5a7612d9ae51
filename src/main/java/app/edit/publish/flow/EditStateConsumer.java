/*
 * Hides the MusesPublishFragment's submenu each time a Boolean arrives, whatever its value.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class EditStateConsumer<T> implements Consumer<Boolean> {
    final MusesPublishFragment owner;
    
    EditStateConsumer(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Boolean bool) {
        MusesPublishFragment.invokeHideSubmenu(owner);
    }

}
