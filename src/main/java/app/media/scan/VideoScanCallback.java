/*
 * Sits between a running video scan and the task's callback: results are forwarded as a fresh list
 * copy, any error text is replaced by a fixed failure message, and both paths then clear the
 * scanner's videoScanning flag.
 */
package app.media.scan;

import java.util.ArrayList;
import java.util.List;

class VideoScanCallback implements MediaScanner.ScanCallback {
    final VideoScanTask task;

    VideoScanCallback(VideoScanTask task) {
        this.task = task;
    }

    @Override
    public void onError(String message) {
        if (task.callback != null) {
            task.callback.onError("scheduleScanVideoFiles : fail");
        }
        // Cleared even with no callback; if it stayed set, every later VideoScanTask would report
        // is scanning.
        task.scanner.videoScanning.set(false);
    }

    @Override
    public void onResult(List<MediaItem> mediaItems) {
        if (task.callback != null) {
            List<MediaItem> array = new ArrayList<>(mediaItems);
            task.callback.onResult(array);
        }
        task.scanner.videoScanning.set(false);
    }
}
