/*
 * Adapts a caller's scan callback by relaying errors as they are and handing results on either
 * untouched or, if sortResults is true, as the scanner's newest-first sorted copy. Nothing is
 * delivered when the listener is null.
 */
package app.media.scan;

import java.util.List;

class SortedResultListener implements MediaScanner.ScanCallback {
    final MediaScanner outer;
    final boolean sortResults;
    final MediaScanner.ScanCallback listener;

    SortedResultListener(MediaScanner mediaLoadTask, MediaScanner.ScanCallback listener, boolean sortResults) {
        this.outer = mediaLoadTask;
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
                // The sorted list is a new copy; mediaItems itself is left unsorted.
                results = outer.sortByDateDesc(mediaItems);
            }
            listener.onResult(results);
        }
    }
}
