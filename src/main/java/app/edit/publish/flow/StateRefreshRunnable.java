/*
 * RxJava Action that hides the MusesPublishFragment's submenu each time it runs, and does nothing
 * else.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Action;

final class StateRefreshRunnable implements Action {
    final MusesPublishFragment owner;

    StateRefreshRunnable(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        MusesPublishFragment.invokeHideSubmenu(owner);
    }

}
