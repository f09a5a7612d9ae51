/*
 * Wraps Glide behind a lazily created singleton with two paths. The load methods get a
 * RequestManager from a Context or Fragment and build a request into an ImageView. The decode
 * methods schedule a DecodeTask on the Data thread pool, which fetches a full-size Bitmap and
 * reports through a LoadListener. CacheType bit flags control memory and disk caching on both
 * paths, and resolveDiskCache is shared with DecodeTask. The entry points taking an options object
 * choose the context over the fragment and report InvalidParameterException when neither is set.
 */
package com.iqiyi.snap.service.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import app.threadpool.ThreadPool;
import app.threadpool.ThreadPoolService;

import com.iqiyi.snap.utils.StringUtil;

import java.security.InvalidParameterException;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class ImageService {

    private static ImageService instance = null;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ImageService getInstance() {
        if (instance == null) {
            instance = new ImageService();
        }
        return instance;
    }

    private ImageService() {
    }

    public enum ScaleType {
        FIT_CENTER,
        CENTER_CROP,
    };

    /**
     * Bit flags: Memory is bit 1 and Disk is bit 2, so MemoryDisk is 1 | 2 = 3 and passes both
     * checks, while None is 0 and passes neither.
     */
    public enum CacheType {
        None(0),
        Memory(1),
        Disk(1 << 1),
        /**
         * Memory and Disk can be read here because enum constants are constructed in declaration
         * order, so both already exist.
         */
        MemoryDisk(Memory.type | Disk.type)
        ;

        private int type = 0;

        CacheType(int type) {
            this.type = type;
        }

        public boolean isMemoryCacheEnabled() {
            // For example, Disk has type 2, and 2 & 1 = 0, so its memory check is false.
            return (type & Memory.type) != 0;
        }

        public boolean isDiskCacheEnabled() {
            return (type & Disk.type) != 0;
        }
    }

    /**
     * Returning true tells Glide the listener has handled the event, so Glide does not set the
     * resource or the error drawable on the view. Returning false keeps Glide's default behaviour.
     */
    public interface ResourceListener {
        boolean onResourceReady(final ImageView view, final String url, final Object tag, final GlideDrawable decodedBitmap, boolean fromCache);
        boolean onLoadFailed(final ImageView view, final String url, final Object tag, final Exception exception);

    }

    /**
     * Receives results from DecodeTask through BitmapReadyCallable or LoadFailedCallable, or an
     * InvalidParameterException directly from decodeWithRequest.
     */
    public interface LoadListener {
        void onSucceed(final String url, final Object tag, final Bitmap decodedBitmap);
        void onException(final String url, final Object tag, final Exception exception);
    }

    /**
     * Each constructor sets only one of context and fragment. cacheType defaults to MemoryDisk
     * unless the caller changes it.
     */
    private static class BaseRequest {
        public Context context = null;
        public Fragment fragment = null;
        public CacheType cacheType = CacheType.MemoryDisk;

        public BaseRequest(Context context) {
            this.context = context;
        }

        public BaseRequest(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Fields left unset stay at width 0, height 0 and Priority.NORMAL. scaleType stays null, so
     * loadInto applies neither fitCenter nor centerCrop.
     */
    public static class RequestOptions extends BaseRequest {
        public int width = 0;
        public int height = 0;
        public Priority priority = Priority.NORMAL;
        public ScaleType scaleType;

        public RequestOptions(Context context, int width, int height) {
            super(context);
            this.width = width;
            this.height = height;
        }

        public RequestOptions(Fragment fragment) {
            super(fragment);
        }

        public RequestOptions(Fragment fragment, int width, int height) {
            super(fragment);
            this.width = width;
            this.height = height;
        }
    }
    /**
     * Used by decodeWithRequest. Its only constructor takes a Context, so fragment stays null.
     */
    public static class ContextRequest extends BaseRequest {

        public ContextRequest(Context context) {
            super(context);
        }
    }

    /*
     * 下面是一组私有方法, 用来实现具体的加载逻辑
     */

    final DiskCacheStrategy resolveDiskCache(String url, CacheType cacheType) {
        DiskCacheStrategy diskCacheStrategy;

        // Package-private so DecodeTask can reuse it. When the simple name from StringUtil equals
        // gif, ignoring case, disk caching is off whatever the cacheType.
        final String simpleName = StringUtil.getSimpleName(url);
        if ("gif".equalsIgnoreCase(simpleName)) {
            diskCacheStrategy = DiskCacheStrategy.NONE;
        } else {
            // Disk or MemoryDisk gives ALL, which caches both source and result. None or Memory
            // gives NONE.
            diskCacheStrategy = cacheType.isDiskCacheEnabled() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE;
        }
        return diskCacheStrategy;
    }

    private void loadInto(ImageView view, String url, Object tag, RequestManager manager, int width, int height, Priority priority, CacheType cacheType, ScaleType scaleType, ResourceListener listener) {
        // A null view or manager ends the call without notifying the listener.
        if (view == null) {
            return;
        }
        if (manager == null) {
            return;

        }

        DrawableRequestBuilder builder = manager.load(url);

        builder.placeholder(width);
        builder.error(height);
        builder.priority(priority);

        // The inverse flag: None and Disk skip the memory cache, while Memory and MemoryDisk use
        // it.
        builder.skipMemoryCache(!cacheType.isMemoryCacheEnabled());
        builder.diskCacheStrategy(resolveDiskCache(url, cacheType));

        // Turns off Glide's default fade so the image appears at once.
        builder.dontAnimate();

        builder.listener(new ImageRequestListener(this, listener, view, url, tag));

        // A null scaleType leaves the builder without an explicit fit or crop transformation.
        if (scaleType != null) {
            switch (scaleType) {
                case FIT_CENTER:
                    builder.fitCenter();
                    break;
                case CENTER_CROP:
                    builder.centerCrop();
                    break;
                default:
                    break;
            }
        }

        // Starts the load. It is tied to the lifecycle of the context or fragment the
        // RequestManager came from.
        builder.into(view);
    }


    private void decodeImage(String url, Object tag, RequestManager manager, CacheType cacheType, LoadListener callback) {
        // DecodeTask blocks until the bitmap is ready, so it is handed to the Data pool rather
        // than run on the caller's thread.
        ThreadPoolService.getInstance().getPool(ThreadPoolService.PoolType.Data)
                .schedule(new ThreadPool.Task("ImageService.decodeImage",
                        new DecodeTask(this, manager, url, cacheType, callback, tag), 0));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 要加载的Target是ImageView
    ///////////////////////////////////////////////////////////////////////////

    public void loadWithContext(ImageView view, String url, Object tag, Context context, int width, int height, Priority priority, CacheType cacheType, ScaleType scaleType, ResourceListener listener) {
        if (context == null) {
            return;
        }

        // Glide.with binds the request to this context's lifecycle.
        RequestManager manager = Glide.with(context);
        loadInto(view, url, tag, manager, width, height, priority, cacheType, scaleType, listener);
    }

    public void loadWithFragment(ImageView view, String url, Object tag, Fragment fragment, int width, int height, Priority priority, CacheType cacheType, ScaleType scaleType, ResourceListener listener) {
        if (fragment == null) {
            return;
        }

        RequestManager manager = Glide.with(fragment);
        loadInto(view, url, tag, manager, width, height, priority, cacheType, scaleType, listener);
    }

    public void loadWithOptions(ImageView view, String url, Object tag, RequestOptions options, ResourceListener listener) {
        // A null options object, or one with neither context nor fragment, is reported to the
        // listener, if there is one, as InvalidParameterException.
        if (options == null) {
            if (listener != null) {
                listener.onLoadFailed(view, url, tag, new InvalidParameterException());
            }
            return;
        }

        // The context is checked first, so it wins when both a context and a fragment are set.
        if (options.context != null) {
            loadWithContext(view, url, tag, options.context, options.width, options.height, options.priority, options.cacheType, options.scaleType, listener);
        } else if (options.fragment != null) {
            loadWithFragment(view, url, tag, options.fragment, options.width, options.height, options.priority, options.cacheType, options.scaleType, listener);
        } else {
            if (listener != null) {
                listener.onLoadFailed(view, url, tag, new InvalidParameterException());
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 只是要解码图片, 不关注Target
    ///////////////////////////////////////////////////////////////////////////

    public void decodeWithContext(String url, Object tag, Context context, CacheType cacheType, LoadListener callback) {
        RequestManager manager = Glide.with(context);
        decodeImage(url, tag, manager, cacheType, callback);
    }
    public void decodeWithFragment(String url, Object tag, Fragment fragment, CacheType cacheType, LoadListener callback) {
        RequestManager manager = Glide.with(fragment);
        decodeImage(url, tag, manager, cacheType, callback);
    }

    public void decodeWithRequest(String url, Object tag, ContextRequest request, LoadListener callback) {
        // Follows the same rules as loadWithOptions: null input or no context and no fragment
        // means an InvalidParameterException for the callback, and otherwise the context is
        // preferred.
        if (request == null) {
            if (callback != null) {
                callback.onException(url, tag, new InvalidParameterException());
            }
            return;
        }

        if (request.context != null) {
            decodeWithContext(url, tag, request.context, request.cacheType, callback);
        } else if (request.fragment != null) {
            decodeWithFragment(url, tag, request.fragment, request.cacheType, callback);
        } else {
            if (callback != null) {
                callback.onException(url, tag, new InvalidParameterException());
            }
        }
    }
}
