package passport.core;

import android.content.Context;

import java.io.File;

import passport.image.ImageCallback;
import passport.image.ImageLoadCallback;

/**
 * The host app supplies storage, cache files, image loading and a worker thread through this
 * interface.
 */
public interface WebHelper {
    @Deprecated
    void setVersion(Context context, int version);

    File getCacheFile(Context context, String urlPath);

    void putValue(String key, String value);

    /**
     * The result is delivered through the callback, not returned.
     */
    void loadImage(Context context, String url, boolean force, ImageCallback callback);

    File getDataFile(Context context, String urlPath);

    void putValueWithKey(String key, String value, String aKey);

    void putValueWithCallback(String key, String value, String aKey, ImageLoadCallback callback);

    void removeValue(String key, String value);

    void runOnWorker(Runnable runnable);

    String getValue(String key, String defaultValue);

    /** Runs the task on the main thread, after what is already queued there. */
    default void post(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    /** Runs the task off the main thread. */
    default void execute(Runnable runnable) {
        runOnWorker(runnable);
    }

    default void runAsync(Runnable runnable) {
        runOnWorker(runnable);
    }

    /** A private folder of the app under that name, made when missing. */
    default File getDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** The app's external folder of that type, or its private files folder without external storage. */
    default File getExternalDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        return dir != null ? dir : context.getFilesDir();
    }

    /** Downloads url to the file path on a worker thread; the result comes on the main thread. */
    default void downloadFile(String url, String fileName, String path, app.passport.core.image.DownloadCallback callback) {
        app.passport.core.image.FileDownloads.download(url, fileName, path, callback);
    }

    default void showToast(Context context, int stringId) {
        android.widget.Toast.makeText(context, stringId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
