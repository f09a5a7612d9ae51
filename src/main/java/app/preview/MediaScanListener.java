/*
 * Media scanner client that only logs, under the fragment's log tag, when the scanner connects and
 * when a scan completes.
 */
package app.preview;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.iqiyi.snap.common.Logger;

//媒体扫描监听
class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

    final VideoInfoTask host;

    MediaScanListener(VideoInfoTask task) {
        host = task;
    }

    public void onMediaScannerConnected() {
        // The task's videoPath is logged because this callback is not given the path being
        // scanned.
        Logger.logDebug(this.host.fragment.getLogTag(), "save.onMediaScannerConnected : " + this.host.videoPath);
    }

    public void onScanCompleted(String path, Uri uri) {
        Logger.logDebug(this.host.fragment.getLogTag(), "save.onScanCompleted : " + path + ", " + uri);
    }
}
