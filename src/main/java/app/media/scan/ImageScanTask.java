/*
 * Runs one image scan for a background task, allowing only one at a time through the scanner's
 * shared imageScanning flag.
 */
package app.media.scan;

class ImageScanTask implements Runnable {
    final MediaScanner scanner;
    final int limit;
    final MediaScanner.ScanCallback callback;

    ImageScanTask(MediaScanner mediaScanner, int limit, MediaScanner.ScanCallback listener) {
        this.scanner = mediaScanner;
        this.limit = limit;
        this.callback = listener;
    }

    @Override
    public void run() {
        // getAndSet claims the flag atomically, so a concurrent run sees true and reports is
        // scanning instead of starting a second scan.
        if (!scanner.imageScanning.getAndSet(true)) {
            scanner.scanImages(limit, new ImageScanCallback(this));
        }else if(callback != null){
            callback.onError("scheduleScanImageFiles : is scanning");
        }
    }
}
