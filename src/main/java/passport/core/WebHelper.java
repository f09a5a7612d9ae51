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

    default void showToast(Context context, int stringId) {
        android.widget.Toast.makeText(context, stringId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
