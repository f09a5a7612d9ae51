/*
 * Halts a CircleLoadingView's loading by cancelling its animator and detaching the progress
 * listener from its updater.
 */
package org.velreren.basecore.widget;

class StopLoadingRunnable implements Runnable {
    final CircleLoadingView view;

    StopLoadingRunnable(final CircleLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animator.cancel();
        view.progressUpdater.setListener(null);
    }
}
