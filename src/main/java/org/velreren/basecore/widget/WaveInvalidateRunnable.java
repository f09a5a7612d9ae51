/*
 * Runnable that invalidates a WaveViewNew so Android redraws it on a later frame.
 */
package org.velreren.basecore.widget;

class WaveInvalidateRunnable implements Runnable {
    final WaveViewNew view;

    WaveInvalidateRunnable(final WaveViewNew view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
