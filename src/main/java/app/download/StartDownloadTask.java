/*
 * Carries a download request through the idle wait. When run, it hands the stored item to
 * startDownload, which works out the key itself.
 */
package app.download;

class StartDownloadTask implements Runnable {
    final BaseDownloadManager manager;
    final Object key;
    final BaseDownloadManager.DownloadListener callback;

    StartDownloadTask(BaseDownloadManager manager, Object key, BaseDownloadManager.DownloadListener callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.startDownload(key, callback);
    }
}
