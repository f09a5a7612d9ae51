/*
 * Passes a DownloadTask's state events for one key on to the caller's listener. Both handlers
 * first unmark the key and drop its entry, so the slot counts as free and the key can be
 * downloaded again. Then, when a listener was given, they call onComplete on start and onFail on
 * stop.
 */
package app.download;

import app.net.download.DownloadTask;

class CompletionCallbackAdapter implements DownloadTask.StateListener {
    final BaseDownloadManager manager;
    final String key;
    final BaseDownloadManager.DownloadListener callback;

    CompletionCallbackAdapter(BaseDownloadManager manager, String key, BaseDownloadManager.DownloadListener callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onStart(DownloadTask task) {
        manager.setDownloading(key, false);
        manager.removeTask(key);
        if (callback != null) {
            callback.onComplete(task);
        }
    }

    @Override
    public void onStop(DownloadTask task) {
        manager.setDownloading(key, false);
        manager.removeTask(key);
        if (callback != null) {
            callback.onFail(task);
        }
    }
}
