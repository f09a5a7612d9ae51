/*
 * Loads images through the Fresco pipeline on behalf of the shared image-loader base class.
 * fetchImage and loadIntoView pack their arguments into an ImageRequest and pass it to
 * loadRequest. loadRequest converts the url to a form Fresco accepts, tags the view with it, sets
 * any placeholder and then picks one of two paths. A SimpleDraweeView with no listener gets a
 * drawee controller. Every other case first checks the pool's memory cache, then subscribes a
 * BitmapDataSubscriber to a decoded-image fetch that runs on a two-thread background executor.
 * applyConfig must run first, because it sets up Fresco through initFresco2.
 */
package org.velreren.basecore.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import org.velreren.basecore.image.AbstractImageLoader;
import org.velreren.basecore.image.ImageLoaderConfig;
import org.velreren.basecore.image.ImageLoaderLogger;
import org.velreren.basecore.image.ImageRequest;
import org.velreren.basecore.image.cache.ErrorCacheProvider;
import org.velreren.basecore.image.impl.legacy.ExecutorPool;

public class FrescoImageLoaderImpl extends AbstractImageLoader {
    private static final String TAG = "FrescoImageLoaderImpl";

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Used only in applyConfig, where initFresco2 builds Fresco's network fetcher on top of it.
     */
    private final OkHttpClient okHttpClient;

    /**
     * Executor on which data-source callbacks run. BitmapDataSubscriber then posts each result to
     * the main thread.
     */
    private final Executor executor;

    /**
     * Caches the reflective lookup done in getQiyiDraweeViewClass. It stays null while the class
     * cannot be loaded.
     */
    private static Class<?> qiyiDraweeViewClass = null;

    /**
     * Receives a decoded image on the background executor, makes a private bitmap copy and
     * delivers it on the main thread to the view and the listener.
     */
    static class BitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        /**
         * Shared by all subscribers so that view updates and listener calls run on the main
         * looper.
         */
        static Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Held weakly so a pending load does not keep a discarded view alive. It is null when the
         * load has no view.
         */
        WeakReference<ImageView> viewRef = null;
        AbstractImageLoader.ImageListener callback = null;
        String url = "";

        BitmapDataSubscriber(ImageView holder, String url, AbstractImageLoader.ImageListener callback) {
            if (holder != null) {
                viewRef = new WeakReference<>(holder);
            }
            this.callback = callback;
            this.url = url;
        }

        /**
         * Runs on the main thread. loadRequest retags the view on every request, so a late result
         * for an older url is dropped here rather than shown. The listener still hears of success
         * even when the view was skipped. A null or recycled bitmap reports code -3 instead.
         */
        protected void onBitmapResult(Bitmap result) {
            if (null != result && !result.isRecycled()) {
                if (null != viewRef && null != viewRef.get()) {
                    ImageView tmp = viewRef.get();
                    // only set the bitmap if the view still shows this url
                    if (null != tmp && tmp.getTag() instanceof String && url.equals(tmp.getTag())) {
                        tmp.setImageBitmap(result);
                    }
                }

                if (null != callback) {
                    callback.onSuccess(result, url);
                }
            } else {
                if (null != callback) {
                    callback.onError(-3);
                }
            }
        }

        /**
         * A present cause is reported as code 3 and a missing one as 2. A listener that also
         * implements FailureListener additionally receives the throwable, which may be null.
         */
        protected void onError(Throwable ex) {
            if (null != callback) {
                callback.onError(ex != null ? 3 : 2);

                if (callback instanceof AbstractImageLoader.FailureListener) {
                    ((FailureListener) callback).onException(ex);
                }
            }
        }

        @Override
        protected void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Failures arrive on the executor thread, so the listener is reached through the main
            // handler.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(dataSource.getFailureCause());
                }
            });
        }

        /**
         * Called on the executor thread with the bitmap taken from the pipeline, or null when the
         * result held no usable image.
         */
        protected void onNewResultImpl(final Bitmap origin) {
            if (null != origin && !origin.isRecycled()) {
                // The copy is made before posting because the caller closes the pipeline
                // references as soon as this returns. The posted Runnable therefore holds only the
                // copy.
                final Bitmap result = origin.copy(origin.getConfig(), origin.isMutable());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBitmapResult(result);
                    }
                });
            } else {
                // A null result, such as an image that is neither a static bitmap nor an animated
                // image with a preview, ends in onError(null), which reports code 2.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(null);
                    }
                });
            }
        }

        @Override
        protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Intermediate results are ignored, so only the finished image ever reaches the
            // listener.
            if (!dataSource.isFinished()) {
                return;
            }

            // getResult hands back a reference that this method owns and must close.
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();

            Bitmap bitmap = null;
            CloseableReference<Bitmap> bitmapReference = null;
            if (imageReference != null && imageReference.get() instanceof CloseableBitmap) {
                bitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
            } else if (imageReference != null && imageReference.get() instanceof CloseableAnimatedImage) {
                bitmapReference = ((CloseableAnimatedImage) imageReference.get()).getImageResult().getPreviewBitmap();
                if (bitmapReference != null) {
                    bitmap = bitmapReference.get();
                }
            }

            // The finally block releases both references whether delivery succeeds or throws. The
            // copy made in the nested call keeps the pixels alive afterwards.
            try {
                onNewResultImpl(bitmap);
            } finally {
                CloseableReference.closeSafely(imageReference);
                CloseableReference.closeSafely(bitmapReference);
            }
        }
    }

    public FrescoImageLoaderImpl(ExecutorPool pool, OkHttpClient okHttpClient) {
        super(pool);
        this.okHttpClient = okHttpClient;


        // Two threads at background priority run every subscriber callback for this loader.
        executor = Executors.newFixedThreadPool(2, new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));
    }

    /**
     * Chooses the decode target size. The full flag only matters when there is no view: full asks
     * for the whole screen, otherwise the screen width with height 1 and an extra ResizeOptions
     * argument. With a view, a positive layout width or height is used directly; otherwise
     * fallbacks apply. Example: width MATCH_PARENT (-1) on a 1080-pixel screen with an unbounded
     * max width gives 1080.
     */
    private ResizeOptions getResizeOptions(ImageView imageView, boolean full) {
        if (imageView == null) {
            return full ? new ResizeOptions(AbstractImageLoader.displayMetrics.widthPixels, AbstractImageLoader.displayMetrics.heightPixels)
                        : new ResizeOptions(
                            AbstractImageLoader.displayMetrics.widthPixels, 1,
                            384000.0F);
        } else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();

            // Below API 16 both caps stay at Integer.MAX_VALUE. In that case an unsized width
            // falls back to the screen width and an unsized height to 1.
            int mXMax = Integer.MAX_VALUE;
            int mYMax = Integer.MAX_VALUE;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mXMax = imageView.getMaxWidth();
                mYMax = imageView.getMaxHeight();
            }

            int outWidth;
            if (params != null && params.width > 0) {
                outWidth = params.width;
            } else {
                outWidth = AbstractImageLoader.displayMetrics.widthPixels;
                outWidth = (mXMax > outWidth) ? outWidth : mXMax;
            }

            int outHeight;
            if (params != null && params.height > 0) {
                outHeight = params.height;
            } else {
                // Example: maxHeight 500 on a 1920-pixel screen gives 500. The default unbounded
                // max exceeds the screen height and gives 1.
                outHeight = (mYMax > AbstractImageLoader.displayMetrics.heightPixels) ? 1 : mYMax;
            }
            return new ResizeOptions(outWidth, outHeight);
        }
    }

    /**
     * Loads the class by name and keeps it in the static field. When the class is missing, it logs
     * an error and returns null, and callers then treat every drawee view as a plain one.
     */
    private Class<?> getQiyiDraweeViewClass() {
        if (qiyiDraweeViewClass != null) {
            return qiyiDraweeViewClass;
        }

        synchronized (FrescoImageLoaderImpl.class) {
            try {
                qiyiDraweeViewClass = Class.forName("org.velreren.basecore.widget.QiyiDraweeView");
            } catch (ClassNotFoundException e) {
                FLog.e(TAG, "cannot find class ", "org.velreren.basecore.widget.QiyiDraweeView");
            }
        }

        return qiyiDraweeViewClass;
    }

    private String toFrescoUri(String url) {
        if (url.startsWith("/")) {
            File file = new File(url);
            if (file.exists() && file.isFile()) {
                //FrescoImageLoader can't handle the uri which without scheme
                return Uri.fromFile(file).toString();
            }
        } else if (url.startsWith("android.resource://")) {
            Uri origin = Uri.parse(url);
            return new Uri.Builder().scheme("res")
                    .authority(origin.getAuthority())
                    .path(origin.getPath())
                    .build().toString();
        }
        return url;
    }

    /**
     * Synchronized on the class, and it returns at once if Fresco is already initialized, so only
     * the first successful call's client and config take effect. Any Throwable thrown during setup
     * is logged and not rethrown.
     */
    public synchronized static void initFresco2(Context context, OkHttpClient okHttpClient, ImageLoaderConfig loaderconfig) {
        if (Fresco.hasBeenInitialized()) {
            return;
        }

        try {
            ImageLoaderLogger.warn(TAG, "initFresco() fresco preparing to initialize");

            com.facebook.common.logging.LoggingDelegate loggingDelegate = loaderconfig.getLoggingDelegate();
            if (loggingDelegate != null) {
                FLog.setLoggingDelegate(loggingDelegate);
            }
            FLog.setMinimumLoggingLevel(ImageLoaderLogger.getLogLevel());

            // Fresco takes a set of request listeners; here it holds only the one from the config.
            Set<RequestListener> requestListeners = new HashSet<>();
            requestListeners.add(loaderconfig.getRequestListener());

            OkHttpNetworkFetcher networkFetcher;
            // With a secondary SSL socket factory, fetching goes through SslNetworkFetcher, which
            // retries SSL failures once with that factory. Without one, plain OkHttp fetching is
            // used.
            if (loaderconfig.getSecondarySslSocketFactory() != null) {
                networkFetcher = new SslNetworkFetcher(okHttpClient, loaderconfig.getSecondarySslSocketFactory());
            } else {
                networkFetcher = new OkHttpNetworkFetcher(okHttpClient);
            }

            ImagePipelineConfig.Builder piplineConfigBuilder = ImagePipelineConfig.newBuilder(context);
            ErrorCacheProvider errorCacheProvider = loaderconfig.getErrorCacheProvider();

            // The config's density scale is used as the share of app memory given to the bitmap
            // cache.
            float memCacheRatio = loaderconfig.getDensityScale();
            // With both the memory cache and prefetch disabled, only the bitmap config is set, to
            // ARGB_8888. Otherwise the cache ratio, the progressive JPEG config and RGB_565 are
            // applied.
            if (!loaderconfig.isMemoryCacheEnabled() && !loaderconfig.isPrefetchEnabled()) {
                piplineConfigBuilder.setBitmapsConfig(Bitmap.Config.ARGB_8888);
            } else {
                // Only ratios in (0, 0.25] install the custom supplier: 0.2 installs it, while 0.3
                // or 0 keeps Fresco's default cache parameters.
                if (memCacheRatio > 0 && memCacheRatio <= 0.25f) {
                    piplineConfigBuilder.setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(context, memCacheRatio));
                }
                piplineConfigBuilder.setProgressiveJpegConfig(new ProgressiveJpegConfigImpl());
                piplineConfigBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);

                // The chosen ratio is reported through the error-cache provider only when one is
                // configured.
                if (null != errorCacheProvider) {
                    errorCacheProvider.report(10,
                            "memory_cache_ratio",
                            "QYBitmapMemorySupplier memoryCacheRatio = " + memCacheRatio,
                            new Exception(), false);
                }
            }

            // The same registry instance is passed to the pipeline config built below.
            MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
            memoryTrimmableRegistry.registerMemoryTrimmable(new ImageMemoryTrimmable(errorCacheProvider));

            // The disk cache and the pool factory are overridden only when the config supplies
            // them.
            if (null != loaderconfig.getDiskCacheConfig()) {
                piplineConfigBuilder.setMainDiskCacheConfig(loaderconfig.getDiskCacheConfig());
            }

            if (null != loaderconfig.getPoolFactory()) {
                piplineConfigBuilder.setPoolFactory(loaderconfig.getPoolFactory());
            }
            // Downsampling lets each request's ResizeOptions shrink the decode size for all image
            // formats, not only JPEG.
            ImagePipelineConfig piplineConfig = piplineConfigBuilder
                    .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                    .setRequestListeners(requestListeners)
                    .setNetworkFetcher(networkFetcher)
                    .setDownsampleEnabled(true)
                    .build();

            Fresco.initialize(context, piplineConfig);
        } catch (Throwable e) {
            FLog.e(TAG, "initFresco() fresco init failed with exception : " + e.getMessage());
        }
    }

    /**
     * A zero or negative resource id means no placeholder. A drawee view gets it as its hierarchy
     * placeholder. A plain ImageView gets it set directly, and it is later replaced when the
     * subscriber's bitmap arrives.
     */
    private void setPlaceholder(View view, int placeholderResId) {
        if (view == null || placeholderResId <= 0) {
            return;
        }

        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setPlaceholderImage(placeholderResId);
            draweeView.setHierarchy(hierarchy);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(placeholderResId);
        }
    }


    /**
     * Serves plain ImageViews, drawee views that have a listener, and listener-only requests where
     * view is null. The pool acts as a memory cache keyed by the uri string. On a hit, the view
     * and listener are served on the calling thread and no pipeline request is made.
     */
    private void loadImageWithDataSubscribers2(final ImageView view,
                                               final Uri uri,
                                               final AbstractImageLoader.ImageListener listener,
                                               boolean fullQuality,
                                               FetchPolicy fetchLevel) {
        if (view == null) {
            ImageLoaderLogger.info(TAG, "loadImageWithDataSubscribers(), this has a listener and no view, url=", uri);
        } else {
            ImageLoaderLogger.info(TAG, "loadImageWithDataSubscribers(), this is a view, ", view.getClass().getName());
        }

        final String imageKey = uri.toString();
        Bitmap bitmap = pool.get(imageKey);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
            if (listener != null) {
                listener.onSuccess(bitmap, imageKey);
            }
            ImageLoaderLogger.debug(TAG, "loadImageWithDataSubscribers() ImageMemoryCache hit, key=", imageKey);
        } else {
            // The key is the same url string that loadRequest set as the view's tag, so the
            // subscriber's tag check matches the current request.
            BitmapDataSubscriber mDataSource = new BitmapDataSubscriber(view, imageKey, listener);

            // Progressive rendering is off, matching the subscriber, which delivers only finished
            // results.
            ImageRequestBuilder requestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(getResizeOptions(view, fullQuality))
                            .setProgressiveRenderingEnabled(false)
                            .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build());

            // NETWORK_ONLY skips the disk cache; every other policy keeps the pipeline's default
            // caching.
            if (fetchLevel == FetchPolicy.NETWORK_ONLY) {
                requestBuilder = requestBuilder.disableDiskCache();
            }

            // The data source is not kept here, so the subscriber alone completes the request, on
            // this loader's executor.
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(requestBuilder.build(), null);
            dataSource.subscribe(mDataSource, executor);
        }
    }

    /**
     * A QiyiDraweeView or subclass gets only setImageURI, without this method's resize options,
     * cache policy or listener. Any other drawee view gets a controller carrying the built request
     * and a ControllerEventListener keyed by the uri string. Passing in the old controller lets
     * Fresco reuse it.
     */
    private void loadImageInternal2(SimpleDraweeView draweeView,
                                    final Uri uri,
                                    boolean fullQuality,
                                    FetchPolicy fetchLevel) {
        ImageLoaderLogger.info(TAG, "loadImageInternal(), this is a SimpleDraweeView, ",
                draweeView.getClass().getName(), ", url=", uri);


        Class<?> qiyiDraweeView = getQiyiDraweeViewClass();

        if (qiyiDraweeView != null && qiyiDraweeView.isInstance(draweeView)) {
            ImageLoaderLogger.verbose(TAG, "loadImageInternal(), this is a QiyiDraweeView or subclass");
            // do not set a listener
            draweeView.setImageURI(uri);
        } else {
            String imageKey = uri.toString();
            ControllerEventListener controllerListener = new ControllerEventListener(this, imageKey);

            // Progressive rendering is enabled only when the uri string ends in .jpg: a path
            // ending in a.jpg qualifies, while a.jpg?x=1 or a.JPG does not.
            ImageRequestBuilder requestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(getResizeOptions(draweeView, fullQuality))
                            .setProgressiveRenderingEnabled(imageKey.endsWith(".jpg"))
                            .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build());

            if (fetchLevel == FetchPolicy.NETWORK_ONLY) {
                requestBuilder = requestBuilder.disableDiskCache();
            }

            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(requestBuilder.build())
                            .setControllerListener(controllerListener)
                            .setOldController(draweeView.getController())
                            .build();
            draweeView.setController(controller);
        }
    }

    /**
     * Listener-only fetch. The request has no view, so loadRequest always takes the subscriber
     * path and the bitmap reaches only the listener. The listener travels in the scale-type slot
     * and the full flag in the preload slot.
     */
    @Override
    protected void fetchImage(Context context, String url, AbstractImageLoader.ImageListener listener, boolean full,
                              FetchPolicy level) {
        ImageLoaderLogger.info(TAG, "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", full, ", fetchLevel=",
                level.name());

        ImageRequest request = new ImageRequest.Builder()
                .setContext(context)
                .setUrl(url)
                .setScaleType(listener)
                .setPreload(full)
                .setFetchMode(level)
                .build();

        loadRequest(request);
    }

    /**
     * Loads depend on this having run, since Fresco.getImagePipeline and
     * newDraweeControllerBuilder need an initialized Fresco.
     */
    @Override
    public synchronized void applyConfig(ImageLoaderConfig config) {
        super.applyConfig(config);

        initFresco2(config.getContext(), okHttpClient, config);
    }

    /**
     * Reads the request's slots as they are filled: getScaleType holds the listener, isPreload the
     * quality flag and getWidth the placeholder resource id.
     */
    @Override
    protected void loadRequest(ImageRequest request) {
        View view = request.getView();
        String url = toFrescoUri(request.getUrl());
        ImageListener listener = request.getScaleType();
        boolean checkWifi = request.isPreload();
        FetchPolicy fetchPolicy = request.getFetchMode();

        int defaultImageResId = request.getWidth();


        // Tagging with the converted url before loading is what lets BitmapDataSubscriber drop
        // results from an earlier request on the same view.
        if (null != view) {
            view.setTag(url);
        }
        setPlaceholder(view, defaultImageResId);


        // Only a SimpleDraweeView without a listener goes through a controller. A drawee view with
        // a listener, any other ImageView, or no view at all takes the subscriber path.
        if (null == listener && view instanceof SimpleDraweeView) {
            loadImageInternal2((SimpleDraweeView) view, Uri.parse(url), checkWifi, fetchPolicy);
        } else {
            loadImageWithDataSubscribers2((ImageView) view, Uri.parse(url), listener, checkWifi, fetchPolicy);
        }
    }

    /**
     * Loads with FULL_FETCH. specialSize ends up as the fullQuality flag, which changes the resize
     * options only when imageView is null.
     */
    @Override
    protected void loadIntoView(Context context, ImageView imageView, String url, ImageListener listener, boolean specialSize) {
        cache.recordStart(url, 512);
        ImageLoaderLogger.info(TAG, "loadImageImpl(), image loaded by fresco loader, url=", url);
        ImageRequest request = new ImageRequest.Builder()
                .setContext(context)
                .setUrl(url)
                .setScaleType(listener)
                .setFetchMode(FetchPolicy.FULL_FETCH)
                .setPreload(specialSize)
                .setView(imageView)
                .build();

        loadRequest(request);
    }
}
