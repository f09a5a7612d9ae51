package app.passport.core.image;

import java.io.File;

/**
 * Result of a file download through the passport host (WebHelper.downloadFile), delivered on the
 * main thread. Both results are optional to handle.
 */
public interface DownloadCallback {

    /** The downloaded file. */
    default void onDownloaded(File file) {
    }

    default void onDownloadFailed(Exception e) {
    }
}
