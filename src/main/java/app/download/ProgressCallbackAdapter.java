/*
 * Forwards each progress event from a DownloadTask to the caller's listener unchanged, on whatever
 * thread the task reports it; a null listener is skipped.
 */
package app.download;

import app.net.download.DownloadTask;

class ProgressCallbackAdapter implements DownloadTask.ProgressListener {
    final BaseDownloadManager manager;
    final BaseDownloadManager.DownloadListener callback;

    ProgressCallbackAdapter(BaseDownloadManager manager, BaseDownloadManager.DownloadListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onProgress(DownloadTask task, long progress, long total) {
        if (callback != null) {
            callback.onProgress(task, progress, total);
        }
    }
}
