/*
 * Receives scan results for a picker page, keeps the items the page does not exclude, and passes
 * publishing to the main thread; errors are only logged.
 */
package app.media.picker;

import app.media.scan.MediaItem;
import app.media.scan.MediaScanner;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.SystemUtil;

import java.util.List;

class MediaQueryCallback implements MediaScanner.ScanCallback {
    final BaseSystemMediaFragment host;

    MediaQueryCallback(BaseSystemMediaFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onResult(List<MediaItem> items) {
        // Cleared first so a repeated scan replaces the earlier results instead of adding to them.
        this.host.pendingItems.clear();
        for (MediaItem item : items) {
            if (!this.host.isExcluded(item)) {
                this.host.pendingItems.add(item);
            }
        }
        SystemUtil.runOnMainThread(new LoadMediaRunnable(this));
    }

    @Override
    public void onError(String err) {
        Logger.logError(this.host.logTag, " : queryAllMediaFiles failed. " + err);
    }
}
