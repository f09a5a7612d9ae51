/*
 * Wraps a caller's scan callback: errors pass through unchanged, and results are passed on as
 * received or, when sortResults is set, replaced by a newest-first sorted copy from the scanner.
 * With a null listener both methods do nothing.
 */
package app.media.scan;

import java.util.List;

class SortedResultForwarder implements MediaScanner.ScanCallback {
    final MediaScanner outer;
    final MediaScanner.ScanCallback listener;
    final boolean sortResults;

    SortedResultForwarder(MediaScanner listLoaderTask, MediaScanner.ScanCallback listener, boolean sortResults) {
        this.outer = listLoaderTask;
        this.listener = listener;
        this.sortResults = sortResults;
    }

    @Override
    public void onError(String message) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    @Override
    public void onResult(List<MediaItem> mediaItems) {
        if (listener != null) {
            List<MediaItem> results = mediaItems;
            if (sortResults) {
                // sortByDateDesc sorts a copy, so the received list keeps its order.
                results = outer.sortByDateDesc(mediaItems);
            }
            listener.onResult(results);
        }
    }
}
