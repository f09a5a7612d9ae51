/*
 * Action that hides the fragment's submenu, for a completion or cleanup slot in the cover chain.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Action;

final class HideLoadingAction implements Action {
    public final void run() {
        VideoPublishFragment.invokeHideSubmenu(this.owner);
    }

    final VideoPublishFragment owner;
    HideLoadingAction(VideoPublishFragment owner) {
        this.owner = owner;
    }
}
