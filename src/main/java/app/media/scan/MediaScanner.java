/*
 * Lists device images and videos from the Android media store in background tasks, filtering and
 * optionally sorting them before handing a list to a callback. A public load call wraps the
 * caller's callback in a sorting forwarder, checks storage permission and posts a scan task; the
 * task claims the image or video flag, queries the resolver, reads each row into a MediaItem,
 * keeps candidates up to a limit and reports through a callback that clears the flag. The scanner
 * is a lazily created singleton that starts its own handler thread when built.
 */
package app.media.scan;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DateUtil;
import com.iqiyi.snap.utils.PermissionUtil;
import com.iqiyi.snap.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaScanner {
    private final static String LOG_TAG = "j";
    /**
     * volatile so the double-checked getInstance publishes a fully constructed scanner to other
     * threads.
     */
    private static volatile MediaScanner instance = null;

    private HandlerThread scanThread = null;
    private Handler handler = null;
    private ContentResolver resolver = null;

    /**
     * Set while a video scan runs; VideoScanTask claims it and VideoScanCallback clears it.
     */
    AtomicBoolean videoScanning = new AtomicBoolean(false);
    /**
     * Set while an image scan runs; ImageScanTask claims it and ImageScanCallback clears it.
     */
    AtomicBoolean imageScanning = new AtomicBoolean(false);

    private MediaScanner() {
        // Starts a dedicated thread with its own looper and binds handler to it; the thread name
        // is built from LOG_TAG.
        scanThread = new HandlerThread(LOG_TAG + "_HandlerThread");
        scanThread.start();
        handler = new Handler(scanThread.getLooper());
        // Resolver taken from the application object, used by both queryImages and queryVideos.
        resolver = SnapApplication.getInstance().getContentResolver();
    }

    // Uses date taken if valid, otherwise date modified (seconds) converted to milliseconds
    private long parseTimestamp(String ts, String ts2) {

        long date = 0;

        // A ts that fails isValidNumber or Long.parseLong leaves date at 0.
        if (DateUtil.isValidNumber(ts)) {

            try {
                date = Long.parseLong(ts);
            } catch (Exception e) {
                date = 0;
            }
        }

        // Zero, parsed or defaulted, triggers the fallback: ts null and ts2 1500 give 1500000; a
        // null or non-numeric ts2 fails parsing and the result stays 0.
        if (date == 0) {

            try {
                date = Long.parseLong(ts2) * 1000;
            } catch (Exception e) {
                date = 0;
            }
        }

        return date;
    }

    private MediaItem readImageItem(Cursor cursor) {
        // Columns are looked up by name, so each one read here must appear in the queryImages
        // projection.
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        String ts = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
        String ts2 = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));

        String latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE));
        String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE));

        long date = parseTimestamp(ts, ts2);

        // create assigns a fresh session id; the media store _ID is not carried into the item.
        MediaItem mediaItem = MediaItem.create();
        mediaItem.setName(name);
        mediaItem.setPath(path);
        mediaItem.setDate(date);

        return mediaItem;
    }

    /**
     * Double-checked locking: the outer test avoids the lock once built, the inner one stops two
     * threads that both saw null from each creating a scanner.
     */
    public static MediaScanner getInstance() {
        if (instance == null) {
            synchronized(MediaScanner.class) {
                if (instance == null)
                    instance = new MediaScanner();
            }
        }
        return instance;
    }

    /**
     * For scheduled scans, results arrive on the thread running the task; a permission failure is
     * reported synchronously on the caller's thread.
     */
    public interface ScanCallback {
        void onError(String message);

        void onResult(List<MediaItem> mediaItems);
    }

    /**
     * Sorts a copy so the input keeps its order; Collections.sort is stable, so items with equal
     * dates stay in query order.
     */
    List<MediaItem> sortByDateDesc(List<MediaItem> list) {
        List<MediaItem> results = new ArrayList<MediaItem>(list);
        Collections.sort(results, new DateDescComparator(this));
        return results;
    }

    /**
     * Runs synchronously on the calling thread; ImageScanTask calls it only after claiming
     * imageScanning.
     */
    void scanImages(int limit, ScanCallback listener) {
        // Paths starting with this temp directory are excluded: it is passed as isCandidate's path
        // prefix, with no directory restriction.
        String dirPrefix = SnapApplication.getInstance().getTempDirPath2();
        Cursor cursor = queryImages();

        List<MediaItem> list = new ArrayList<MediaItem>();
        while (cursor.moveToNext()) {

            MediaItem mediaItem = readImageItem(cursor);
            if (MediaUtils.isCandidate(mediaItem, dirPrefix, null)) {
                list.add(mediaItem);
            }

            // Checked after every row and counts only kept items: a limit of -1 never equals a
            // size, so the whole cursor is read, while 1 stops at the first candidate.
            if (list.size() == limit) {
                break;
            }
        }
        // Closed before results are delivered, so the listener never runs with the cursor open.
        cursor.close();

        if (listener != null) {
            ArrayList<MediaItem> results = new ArrayList<MediaItem>(list);
            listener.onResult(results);
        }
    }

    /**
     * Wraps the listener so results come back newest first when ordered is true, then schedules
     * the scan with that wrapper.
     */
    private void scheduleImages(int limit, boolean ordered, ScanCallback listener) {
        ScanCallback forwarder = new SortedResultForwarder(this, listener, ordered);
        scheduleImageScan(limit, forwarder);
    }

    /**
     * Same mapping as readImageItem plus the DURATION column, kept as its raw string.
     */
    private MediaItem readVideoItem(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
        String ts = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN));
        String ts2 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));

        String latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.LATITUDE));
        String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.LONGITUDE));
        String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));

        long date = parseTimestamp(ts, ts2);

        MediaItem mediaItem = MediaItem.create();
        mediaItem.setName(name);
        mediaItem.setPath(path);
        mediaItem.setDate(date);
        mediaItem.setDuration(duration);

        return mediaItem;
    }

    /**
     * Like scanImages, but a candidate also needs hasDuration; rows with a null or 0 duration are
     * skipped and do not count toward the limit.
     */
    final void scanVideos(int limit, ScanCallback listener) {
        String dirPrefix = SnapApplication.getInstance().getTempDirPath2();
        Cursor cursor = queryVideos();

        List<MediaItem> list = new ArrayList<MediaItem>();
        while (cursor.moveToNext()) {

            MediaItem mediaItem = readVideoItem(cursor);
            if (MediaUtils.isCandidate(mediaItem, dirPrefix, null)) {
                if (mediaItem.hasDuration()) {
                    list.add(mediaItem);
                }
            }

            // loadLatestVideo passes 1, so reading stops at the first kept video in query order.
            if (list.size() == limit) {
                break;
            }
        }
        cursor.close();

        if (listener != null) {
            ArrayList<MediaItem> results = new ArrayList<MediaItem>(list);
            listener.onResult(results);
        }
    }

    /**
     * Same as scheduleImages but wraps with SortedResultListener, which forwards and sorts the
     * same way.
     */
    private void scheduleVideos(int limit, boolean ordered, ScanCallback listener) {
        ScanCallback forwarder = new SortedResultListener(this, listener, ordered);
        scheduleVideoScan(limit, forwarder);
    }

    private Cursor queryImages() {
        // The columns readImageItem reads by name, plus _ID.
        String[] projection = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.LATITUDE,
                MediaStore.Images.ImageColumns.LONGITUDE
        };

        // No selection, so every external image row is returned, newest date taken first; when a
        // limit cuts the list, this order decides which items are kept.
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + "  desc");

        return cursor;
    }

    private Cursor queryVideos() {
        String[] projection = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATE_TAKEN,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.LATITUDE,
                MediaStore.Video.VideoColumns.LONGITUDE,
                MediaStore.Video.VideoColumns.DURATION
        };

        // Rows come newest date taken first, so with limit 1 the single kept video is the first
        // qualifying row in that order.
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + "  desc");

        return cursor;
    }

    private void scheduleImageScan(int limit, ScanCallback callback) {
        // Without the storage permission the callback gets an error right away and no task is
        // posted.
        if (!PermissionUtil.checkSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.logWarning(LOG_TAG, "scheduleScanImageFiles : no permission !");
            callback.onError("scheduleScanImageFiles : no permission !");
            return;
        }
        // The busy check happens later, inside the task, not here.
        SystemUtil.runInBackground(new ImageScanTask(this, limit, callback));
    }

    private void scheduleVideoScan(int limit, ScanCallback callback) {
        if (!PermissionUtil.checkSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.logWarning(LOG_TAG, "scheduleScanVideoFiles : no permission !");
            callback.onError("scheduleScanVideoFiles : no permission !");
            return;
        }
        // As with images, a scan already running is detected only when VideoScanTask runs.
        SystemUtil.runInBackground(new VideoScanTask(this, limit, callback));
    }

    /**
     * Limit -1 never stops the scan early; results are sorted newest first.
     */
    public void loadAllImages(ScanCallback listener) {
        int limit = -1;
        boolean ordered = true;
        scheduleImages(limit, ordered, listener);
    }

    /**
     * Limit -1 reads every qualifying video; results are sorted newest first.
     */
    public void loadAllVideos(ScanCallback listener) {
        int limit = -1;
        boolean ordered = true;
        scheduleVideos(limit, ordered, listener);
    }

    /**
     * Limit 1 without sorting: at most one video, the first candidate in query order, or an empty
     * list if none qualifies.
     */
    public void loadLatestVideo(ScanCallback listener) {
        int limit = 1;
        boolean ordered = false;
        scheduleVideos(limit, ordered, listener);
    }
}
