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
}
