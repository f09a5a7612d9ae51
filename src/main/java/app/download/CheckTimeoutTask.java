/*
 * A Runnable wrapper that lets the periodic worker loop call checkTimeouts on its manager.
 */
package app.download;

class CheckTimeoutTask implements Runnable {
    final BaseDownloadManager manager;

    CheckTimeoutTask(BaseDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.checkTimeouts();
    }
}
