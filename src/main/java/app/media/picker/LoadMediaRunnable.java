/*
 * Main-thread task posted after a scan that publishes the waiting results into the host's grid.
 */
package app.media.picker;

class LoadMediaRunnable implements Runnable {
    final MediaQueryCallback callback;

    LoadMediaRunnable(MediaQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.host.refreshItems();
    }
}
