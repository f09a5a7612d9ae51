package app.edit.publish.flow;

import io.reactivex.functions.Action;

/**
 * Runs as an action with no input and only hides the submenu.
 */
final class StateRefreshRunnable implements Action {
    final MusesPublishFragment owner;

    StateRefreshRunnable(MusesPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void run() {
        MusesPublishFragment.invokeHideSubmenu(owner);
    }

}
