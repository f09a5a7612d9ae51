/*
 * Media scanner client for the saved video. Both callbacks only log: the connection event logs the
 * save path, and completion logs the scanned path with its content URI.
 */
package app.edit.generate;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.iqiyi.snap.common.Logger;

class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
    final SaveRunnable saveTask;

    MediaScanCallback(SaveRunnable task) {
        this.saveTask = task;
    }

    @Override
    public void onMediaScannerConnected() {
        Logger.logDebug(saveTask.fragment.getLogTag(), "save.onMediaScannerConnected : " + saveTask.savePath);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.logDebug(saveTask.fragment.getLogTag(), "save.onScanCompleted : " + path + ", " + uri);
    }
}
