/*
 * Receives download events for one track and mirrors them into the list. Progress updates the
 * row's fraction. Completion or failure sets the final download state, shows a toast and redraws
 * the row. Each event finds the row again by track key, because the list may have been rebuilt
 * since the download began. On success, if the start position is still in the fragment's
 * downloading set, the track starts playing at once.
 */
package app.music.hotpicker;

import app.download.BaseDownloadManager;
import app.music.model.MusicTrackItem;
import app.net.download.DownloadTask;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;

class MusicDownloadCallback implements BaseDownloadManager.DownloadListener {

    final MusicListFragment outer;
    final MusicTrackItem item;
    final int position;
    private String downloadedPath;

    MusicDownloadCallback(MusicListFragment outer, MusicTrackItem item, int position) {
        this.outer = outer;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onTimeout(String path) {
        this.downloadedPath = path;
    }

    private void updateState(BaseDownloadManager.DownloadState state, int messageRes) {
        // A result of -1 means the track is no longer listed: the row update is skipped, but the
        // position is still removed from the downloading set below.
        int index = this.outer.findItemIndex(this.item);
        if (index != -1) {
            BaseRvItemInfo itemInfo = this.outer.getItems().get(index);
            MusicTrackItem data = (MusicTrackItem) itemInfo.getData();
            data.setDownloadState(state);
            // Progress is forced to 1 on both success and failure.
            data.setProgress(1.0f);
            if (this.outer.isActivityAlive()) {
                this.outer.runOnUiThreadSafe(new ToastRunnable(this, messageRes));
                this.outer.notifyItemChanged(index);
            }
        }
        if (state == BaseDownloadManager.DownloadState.Downloaded) {
            boolean shouldPlay;
            // The check and the removal happen under the shared lock, so a queued position is
            // consumed only once. The removal uses the start position, while playback uses the
            // current index.
            synchronized (this.outer.downloadLock) {
                shouldPlay = this.outer.downloadingPositions.contains(this.position);
                this.outer.downloadingPositions.remove(this.position);
            }
            if (shouldPlay && index != -1) {
                this.outer.togglePlay(index);
            }
        }
    }

    @Override
    public void onComplete(DownloadTask task) {
        updateState(BaseDownloadManager.DownloadState.Downloaded, R.string.music_download_success);
    }

    @Override
    public void onFail(DownloadTask task) {
        updateState(BaseDownloadManager.DownloadState.UnDownloaded, R.string.music_download_fail);
    }

    @Override
    public void onProgress(DownloadTask task, long currentBytes, long totalBytes) {
        int index = this.outer.findItemIndex(this.item);
        if (index != -1) {
            BaseRvItemInfo itemInfo = this.outer.getItems().get(index);
            MusicTrackItem data = (MusicTrackItem) itemInfo.getData();
            float progress = this.outer.calcProgress(currentBytes, totalBytes);
            data.setProgress(progress);
            if (this.outer.isActivityAlive()) {
                this.outer.notifyItemChanged(index);
            }
        }
    }
}
