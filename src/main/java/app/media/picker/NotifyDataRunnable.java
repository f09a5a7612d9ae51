/*
 * Runs the host adapter's full data-change notice; notifyAdapter posts it to the UI thread.
 */
package app.media.picker;

class NotifyDataRunnable implements Runnable {
    final BaseSystemMediaFragment host;

    NotifyDataRunnable(BaseSystemMediaFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        this.host.mediaAdapter.notifyDataSetChanged();
    }
}
