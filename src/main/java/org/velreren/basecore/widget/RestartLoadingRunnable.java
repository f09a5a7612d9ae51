/*
 * Resets a CircleLoadingView's start time and, unless loadingMode is 0, which stops loading
 * instead, reattaches the progress listener and restarts the animator if it is not already
 * running.
 */
package org.velreren.basecore.widget;

class RestartLoadingRunnable implements Runnable {
    final CircleLoadingView view;

    RestartLoadingRunnable(final CircleLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Clearing startTime makes LoadingProgressListener begin its elapsed-time cap again on the
        // next tick.
        view.startTime = -1L;
        if (view.loadingMode == 0) {
            view.stopLoading();
            return;
        }
        if (!view.animator.isRunning()) {
            view.progressUpdater.setListener(view.progressListener);
            view.animator.cancel();
            view.animator.start();
        }
    }
}
