/*
 * Base class for image loaders. load normalizes the caller's input and hands it to a subclass's
 * loadIntoView. loadWithPolicy sends network policies to the subclass's fetchImage and every other
 * policy back through load. The counters and display metrics are static, so every loader subclass
 * shares them. Each instance holds the ExecutorPool and LoadTracker its subclass uses, and
 * ImageLoader.initialize gives all its loaders one tracker through setCache.
 */
package org.velreren.basecore.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.facebook.common.logging.FLog;

import org.velreren.basecore.image.impl.legacy.ExecutorPool;

public abstract class AbstractImageLoader {

    public interface Marker
    {
    }

    private final String loggerTag = "AbstractImageLoader";

    /**
     * Counts requests that pass load's checks across all loader instances; it is incremented
     * before the subclass runs.
     */
    protected static volatile long loadCount;

    protected static volatile long successCount;

    protected static volatile long failureCount;

    /**
     * Metrics of the system resources, read once when the class loads.
     */
    protected static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public ExecutorPool pool;

    public LoadTracker cache = null;

    public AbstractImageLoader() {
        this(new ExecutorPool(5, true));
    }

    public AbstractImageLoader(ExecutorPool pool)
    {
        // The field initializer has just set cache to null, so this branch always creates a fresh
        // tracker; setCache can replace it later.
        if (null == cache) {
            cache = new LoadTracker();
        }
        this.pool = pool;
    }

    /**
     * Worked case: a null context with an image view falls back to the view's application context.
     * An empty url with a String tag of "a.png" loads "a.png". With no view and no listener the
     * request is logged and dropped.
     */
    public void load(Context context, ImageView imageView, String url, ImageListener imgListener, boolean cache) {
        //if context is null, user maybe don't care of context param, but it's not best practice.
        if (context == null) {
            if (imageView != null && imageView.getContext() != null) {
                context = imageView.getContext();
                context = context.getApplicationContext();
            }
        } else {
            context = context.getApplicationContext();
        }
        //if url is empty, fall back to the url stored in the view's tag
        if (TextUtils.isEmpty(url)) {
            if (null == imageView || ! (imageView.getTag() instanceof String)) {
                url = "";
            } else {
                url = (String)imageView.getTag();
            }
        }
        //all right, can call real handler...
        if (context != null && ! TextUtils.isEmpty(url)) {
            if (imageView == null && imgListener == null) {
                FLog.e(loggerTag, "param imageView==null and imgListener==null, abort this request");
                return;
            }
            loadCount ++;
            ImageLoaderLogger.verbose(loggerTag, "total load image count=", loadCount);
            loadIntoView(context, imageView, url, imgListener, cache);
        } else {
            // A missing context or url is reported to the listener as onError with -1 rather than
            // an HTTP code.
            FLog.e(loggerTag, "param context==null or url==null");
            if (imgListener != null) {
                imgListener.onError(-1);
            }
        }
    }

    protected abstract void loadIntoView(Context context, ImageView imageView, String url,
            ImageListener imgListener, boolean cache);

    /**
     * No-op here; ImageLoader.initialize calls it on each loader after setCache.
     */
    public void applyConfig(ImageLoaderConfig config) {
    }

    public void setCache(LoadTracker cache) {
        this.cache = cache;
    }

    public enum LoaderType {
        LEGACY_LOADER,
        FRESCO_LOADER,
        GLIDE_LOADER;
    }

    public enum ImageFormat {
        PNG,
        JPG,
        CIRCLE,
        GIF;
    }

    public static enum FetchPolicy {
        FULL_FETCH,
        DISK_CACHE,
        ENCODED_MEMORY_CACHE,
        BITMAP_MEMORY_CACHE,
        NETWORK_ONLY,
        NETWORK_AND_CACHE;
    }


    /**
     * Network policies go to {@link #fetchImage}, all others to {@link #load}.
     */
    public void loadWithPolicy(Context context, final String url, final ImageListener imgListener, boolean cache, FetchPolicy policy) {
        // Unlike load, a null context, empty url or null listener ends the call with only a log
        // entry and no onError callback. The view tag fallback is never used, because no view is
        // involved.
        if (policy == FetchPolicy.NETWORK_ONLY || policy == FetchPolicy.NETWORK_AND_CACHE) {
            if (context == null || TextUtils.isEmpty(url) || imgListener == null) {
                FLog.e(loggerTag, "param context==null or url==null or imgListener==null");
                return;
            }
            context = context.getApplicationContext();
            fetchImage(context, url, imgListener, cache, policy);
        } else
            load(context, null, url, imgListener, cache);
    }

    protected abstract void fetchImage(Context context, String url, final ImageListener imgListener,
            boolean cache, FetchPolicy policy);

    /**
     * Entry used by ImageLoader.loadRequest for requests made with ImageRequest.Builder.
     */
    protected abstract void loadRequest(ImageRequest request);

    public interface ImageListener {

        void onSuccess(Bitmap bitmap, String source);

        void onError(int httpCode);

    }

    public interface FailureListener extends ImageListener {
        void onException(Throwable exp);
    }

}
