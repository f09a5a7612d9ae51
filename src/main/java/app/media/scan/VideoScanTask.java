/*
 * Runs one video scan for a background task, allowing only one at a time through the scanner's
 * shared videoScanning flag.
 */
package app.media.scan;

class VideoScanTask implements Runnable {
    final MediaScanner scanner;
    final int limit;
    final MediaScanner.ScanCallback callback;

    VideoScanTask(MediaScanner mediaScanner, int limit, MediaScanner.ScanCallback listener) {
        this.scanner = mediaScanner;
        this.limit = limit;
        this.callback = listener;
    }

    @Override
    public void run() {
        // getAndSet claims the flag atomically, so a concurrent run sees true and reports is
        // scanning instead of starting a second scan.
        if (!scanner.videoScanning.getAndSet(true)) {
            scanner.scanVideos(limit, new VideoScanCallback(this));
        }else if(callback != null){
            callback.onError("scheduleScanVideoFiles : is scanning");
        }
    }
}
