/*
 * Posted to the main thread once for each expired download, so the manager shows its timeout toast
 * on that thread.
 */
package app.download;

import com.iqiyi.snap.R;

class ShowTimeoutToastTask implements Runnable {
    final BaseDownloadManager manager;

    ShowTimeoutToastTask(BaseDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showTimeoutToast(R.string.music_download_timeout);
    }
}
