/*
 * Runs on the main thread with the keys gathered by checkTimeouts and cancels each key's download;
 * cancelDownload skips keys that have already finished.
 */
package app.download;

import java.util.Set;

class CancelTimedOutTask implements Runnable {
    final BaseDownloadManager manager;
    final Set keys;

    CancelTimedOutTask(BaseDownloadManager manager, Set keys) {
        this.manager = manager;
        this.keys = keys;
    }

    @Override
    public void run() {
        for (Object key : keys) {
            manager.cancelDownload((String) key);
        }
    }
}
