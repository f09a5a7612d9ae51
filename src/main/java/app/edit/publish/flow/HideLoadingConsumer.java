/*
 * Hides the fragment's submenu whenever a Boolean arrives, ignoring its value, as
 * HideLoadingAction does.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class HideLoadingConsumer<T> implements Consumer<Boolean> {
    final VideoPublishFragment owner;
    HideLoadingConsumer(VideoPublishFragment owner) {
        this.owner = owner;
    }
    public final void accept(Boolean bool) {
        VideoPublishFragment.invokeHideSubmenu(this.owner);
    }
}
