package app.edit.publish.flow;

import io.reactivex.functions.Action;

/**
 * Runs as an action with no input and only hides the submenu.
 */
final class StateRefreshRunnable implements Action {
    final VideoPublishFragment2 owner;

    StateRefreshRunnable(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final void run() {
        VideoPublishFragment2.invokeHideSubmenu(owner);
    }

}
