/*
 * Static entry point for image loading. Each public call first runs the init hook from
 * InitListenerHolder, wraps its arguments in an ImageRequest and asks a LoaderSelector for a
 * loader. It hands the work to that loader, or drops the request when none is returned. initialize
 * builds the selector and registers the loaders the config enables; if a call arrives before that,
 * a selector is built on the spot from a default config with Fresco on. All loaders made by
 * initialize share one ExecutorPool, one OkHttpClient and the static tracker.
 */
package org.velreren.basecore.image;

import android.content.Context;
import android.widget.ImageView;

import okhttp3.OkHttpClient;

import org.velreren.basecore.image.cache.ErrorCacheProvider;
import org.velreren.basecore.fresco.FrescoImageLoaderImpl;
import org.velreren.basecore.image.impl.glide.GlideImageLoaderImpl;
import org.velreren.basecore.image.impl.legacy.ExecutorPool;
import org.velreren.basecore.image.legacy.LegacyImageLoaderImpl;

public class ImageLoader {

    private static LoaderSelector loaderManager = null;

    private static ErrorCacheProvider errorCacheProvider = null;

    /**
     * The single tracker passed to every loader that initialize creates.
     */
    public static final LoadTracker listener = new LoadTracker();

    /**
     * Runs once per public method entered, so a call routed through several of them runs the hook
     * several times. For example, loadImage(context, url, listener) runs it three times.
     */
    private static void ensureInitialized() {
        InitListenerHolder.getInitListener().onInit();
    }

    /**
     * Starts only Fresco, with a client built from a default config; it does not create the loader
     * selector.
     */
    @Deprecated
    public static void init(Context context) {
        ensureInitialized();

        ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(context);
        configBuilder.setFrescoEnabled(true);
        ImageLoaderConfig config = configBuilder.build();
        if (config.isFrescoEnabled()) {
            FrescoImageLoaderImpl.initFresco2(context, OkHttpClientFactory.createClient(config), config);
        }
    }

    public static void displayImage(Context context, String url, ImageView imageView, AbstractImageLoader.ImageListener imgListener, boolean cache) {
        ensureInitialized();
        ImageRequest request = new ImageRequest.Builder()
                .setContext(context)
                .setUrl(url)
                .setScaleType(imgListener)
                .setPreload(cache)
                .setView(imageView)
                .build();
        // Lazy default used when initialize has not run. The selector built here has no loaders
        // registered through setLoader.
        if (loaderManager == null) {
            ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(context);
            configBuilder.setFrescoEnabled(true);
            ImageLoaderConfig config = configBuilder.build();
            loaderManager = new LoaderSelector(config);
        }
        AbstractImageLoader loader = loaderManager.selectLoader(request);
        if (loader != null)
            loader.load(context, imageView, url, imgListener, cache);
    }

    public static void loadImage(Context context, String url, final AbstractImageLoader.ImageListener imgListener) {
        ensureInitialized();
        loadImage(context, url, imgListener, false);
    }

    public static void loadImage(Context context, String url, final AbstractImageLoader.ImageListener imgListener, boolean cache) {
        ensureInitialized();
        // Passes a null view, so results can only arrive through the listener.
        displayImage(context, url, null, imgListener, cache);
    }

    public static void fetchImage(Context context, String url, boolean cache, AbstractImageLoader.ImageListener listener) {
        ensureInitialized();
        // Defaults to NETWORK_ONLY, which AbstractImageLoader.loadWithPolicy routes to fetchImage.
        fetchImageWithPolicy(context, url, cache, listener, AbstractImageLoader.FetchPolicy.NETWORK_ONLY);
    }

    public static void fetchImageWithPolicy(Context context, String url, boolean cache, AbstractImageLoader.ImageListener imgListener, AbstractImageLoader.FetchPolicy policy) {
        ensureInitialized();
        ImageRequest request = new ImageRequest.Builder()
                .setContext(context)
                .setUrl(url)
                .setPreload(cache)
                .setScaleType(imgListener)
                .build();
        if (loaderManager == null) {
            ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(context);
            configBuilder.setFrescoEnabled(true);
            ImageLoaderConfig config = configBuilder.build();
            loaderManager = new LoaderSelector(config);
        }
        AbstractImageLoader imageLoader = loaderManager.selectLoader(request);
        if (imageLoader != null)
            imageLoader.loadWithPolicy(context, url, imgListener, cache, policy);
    }

    public static void displayImage(ImageView imageView) {
        ensureInitialized();
        // -1 means no placeholder, since only positive resource ids are applied.
        displayImage(imageView, -1);
    }

    public static void displayImage(ImageView imageView, int placeholderDrawableRes) {
        ensureInitialized();
        if (imageView == null) return;

        if (placeholderDrawableRes > 0) {
            imageView.setImageResource(placeholderDrawableRes);
        }
        // The url comes from the view's String tag, or stays empty when the tag is anything else.
        String url = "";
        if (imageView.getTag() instanceof String) {
            url = (String)imageView.getTag();
        }
        ImageRequest request = new ImageRequest.Builder()
                .setContext(imageView.getContext())
                .setUrl(url)
                .setScaleType(null)
                .setPreload(false)
                .setWidth(placeholderDrawableRes)
                .setView(imageView)
                .build();
        loadRequest(request);
    }

    /**
     * Creates the loaders enabled by the given config.
     * @param config ImageLoader detail configs
     *
     */
    public static void initialize(ImageLoaderConfig config) {
        // Replaces any selector built earlier, including a lazy default.
        loaderManager = new LoaderSelector(config);

        // init legacy loader
        ExecutorPool pool = new ExecutorPool(5, true);
        OkHttpClient client = OkHttpClientFactory.createClient(config);
        AbstractImageLoader loader = new LegacyImageLoaderImpl(pool, client);
        loader.setCache(listener);
        loader.applyConfig(config);
        // The legacy loader is registered on every call; Glide and Fresco are registered only when
        // the config enables them.
        loaderManager.setLoader(AbstractImageLoader.LoaderType.LEGACY_LOADER, loader);

        ImageLoaderLogger.enabled = config.isDebugEnabled();

        // init glide loader
        if (config.isGlideEnabled()) {
            GlideImageLoaderImpl glideLoader = new GlideImageLoaderImpl(pool, client);
            // all loaders share the same tracker
            glideLoader.setCache(listener);
            glideLoader.applyConfig(config);
            loaderManager.setLoader(AbstractImageLoader.LoaderType.GLIDE_LOADER, glideLoader);
        }

        // init fresco loader
        if (config.isFrescoEnabled()) {
            FrescoImageLoaderImpl frescoLoader = new FrescoImageLoaderImpl(pool, client);
            frescoLoader.setCache(listener);
            frescoLoader.applyConfig(config);
            // Kept only when the config provides one, so a later config without a provider leaves
            // the earlier one in place.
            if (config.getErrorCacheProvider() != null) {
                errorCacheProvider = config.getErrorCacheProvider();
            }
            loaderManager.setLoader(AbstractImageLoader.LoaderType.FRESCO_LOADER, frescoLoader);
        }
    }

    public static void loadRequest(ImageRequest request) {
        ensureInitialized();
        // The default config is built from the request's context. That context must not be null
        // here, because the config builder calls getApplicationContext on it.
        if (loaderManager == null) {
            ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(request.getContext());
            configBuilder.setFrescoEnabled(true);
            ImageLoaderConfig config = configBuilder.build();
            loaderManager = new LoaderSelector(config);
        }
        AbstractImageLoader loader = loaderManager.selectLoader(request);
        if (loader != null)
            loader.loadRequest(request);
    }
}
