/*
 * completeTask runs this on its own thread just before each download starts. It only posts a
 * NotifyCallbackTask to the main thread, so the listener's onTimeout runs there later.
 */
package app.download;

class PostCallbackTask implements Runnable {
    final BaseDownloadManager manager;
    final BaseDownloadManager.DownloadListener callback;
    final String key;

    PostCallbackTask(BaseDownloadManager manager, BaseDownloadManager.DownloadListener callback, String key) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void run() {
        manager.mainHandler.post(new NotifyCallbackTask(this));
    }
}
