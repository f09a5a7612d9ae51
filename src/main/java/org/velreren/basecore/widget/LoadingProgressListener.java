/*
 * Receives progress ticks for a CircleLoadingView, stores each value on the view and redraws it,
 * but stops the loading once the view no longer wants to continue or a time cap passes.
 */
package org.velreren.basecore.widget;

class LoadingProgressListener implements CircleLoadingView.ProgressListener {
    final CircleLoadingView view;

    LoadingProgressListener(final CircleLoadingView view) {
        this.view = view;
    }

    @Override
    public void onProgress(float progress) {
        // A startTime of -1 marks a fresh run, so the first tick stamps the clock; a tick arriving
        // more than 8250 ms after that, say at 8300 ms, stops loading without storing its value.
        if (view.startTime == -1L) {
            view.startTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - view.startTime > 8250) {
            view.stopLoading();
            return;
        }
        view.progress = progress;
        if (!view.shouldContinue()) {
            view.stopLoading();
            return;
        }
        view.redraw();
    }
}
