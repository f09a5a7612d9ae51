/*
 * Settings for the image loaders, made through Builder, which copies every builder field into the
 * config in one step. The only builder methods are setFrescoEnabled and build, so the other fields
 * keep the builder's defaults unless code in this package sets them. The defaults are Fresco on,
 * Glide and debug off, 10 * 1000 for each of the connect, read and write timeouts, and null, zero
 * or false for everything else. ImageLoader reads the Fresco, Glide, debug and error cache
 * settings to decide which loaders to create.
 */
package org.velreren.basecore.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.logging.LoggingDelegate;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.memory.PoolFactory;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dns;
import okhttp3.EventListener;

import org.velreren.basecore.image.cache.ErrorCacheProvider;

public class ImageLoaderConfig {
    /**
     * This initial value is replaced by the builder's timeout in the constructor; both default to
     * 10 * 1000.
     */
    private int connectTimeout = 10 * 1000;
    private Context context;

    /**
     * Fresco is on and Glide off unless the builder says otherwise; ImageLoader.initialize
     * registers their loaders from these two flags.
     */
    private boolean frescoEnabled;

    private boolean glideEnabled;

    private int readTimeout = 10 * 1000;

    private int writeTimeout = 10 * 1000;

    private SSLSocketFactory sslSocketFactory;

    private SSLSocketFactory secondarySslSocketFactory;

    private ClientInfoProvider clientInfoProvider;

    /**
     * Copied to ImageLoaderLogger.enabled by ImageLoader.initialize.
     */
    private boolean debugEnabled;

    private Dns dns;

    private EventListener eventListener;

    private int poolSize;

    private boolean memoryCacheEnabled;

    private float densityScale;

    private boolean prefetchEnabled;

    private Bitmap.Config bitmapConfig;

    private boolean allowHardwareDecode;

    private ProgressiveJpegConfig progressiveJpegConfig;

    /**
     * Read by ImageLoader.initialize, which keeps it only when it is non-null and Fresco is
     * enabled.
     */
    private ErrorCacheProvider errorCacheProvider;

    /**
     * Which DiskCacheConfig should used by configurable.
     */
    private final DiskCacheConfig diskCacheConfig;

    /**
     * custom log by configurable.
     */
    private LoggingDelegate loggingDelegate;

    private RequestListener requestListener;

    private PoolFactory poolFactory;

    /**
     * Copies every builder field, so later changes to the builder do not alter a config already
     * built.
     */
    private ImageLoaderConfig(Builder builder) {
        context = builder.context;
        frescoEnabled = builder.frescoEnabled;
        glideEnabled = builder.glideEnabled;
        sslSocketFactory = builder.sslSocketFactory;
        secondarySslSocketFactory = builder.secondarySslSocketFactory;
        clientInfoProvider = builder.clientInfoProvider;
        debugEnabled = builder.debugEnabled;
        dns = builder.dns;
        eventListener = builder.eventListener;
        poolSize = builder.poolSize;
        memoryCacheEnabled = builder.memoryCacheEnabled;
        densityScale = builder.densityScale;
        prefetchEnabled = builder.prefetchEnabled;
        bitmapConfig = builder.bitmapConfig;
        allowHardwareDecode = builder.allowHardwareDecode;
        progressiveJpegConfig = builder.progressiveJpegConfig;
        errorCacheProvider = builder.errorCacheProvider;
        diskCacheConfig = builder.diskCacheConfig;
        loggingDelegate = builder.loggingDelegate;
        requestListener = builder.requestListener;
        poolFactory = builder.poolFactory;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isFrescoEnabled() {
        return frescoEnabled;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Null unless it is set on the builder.
     */
    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public DiskCacheConfig getDiskCacheConfig() {
        return diskCacheConfig;
    }

    public Dns getDns() {
        return dns;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public ErrorCacheProvider getErrorCacheProvider() {
        return errorCacheProvider;
    }

    public LoggingDelegate getLoggingDelegate() {
        return loggingDelegate;
    }

    public SSLSocketFactory getSecondarySslSocketFactory() {
        return secondarySslSocketFactory;
    }

    /**
     * This is the application context of the one given to the Builder.
     */
    public Context getContext() {
        return context;
    }

    public ClientInfoProvider getClientInfoProvider() {
        return clientInfoProvider;
    }

    /**
     * 0 unless set on the builder, since the field has no default.
     */
    public int getPoolSize() {
        return poolSize;
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    /**
     * 0.0 unless set on the builder.
     */
    public float getDensityScale() {
        return densityScale;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public PoolFactory getPoolFactory() {
        return poolFactory;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isGlideEnabled() {
        return glideEnabled;
    }

    /**
     * Callback that produces a Map<String, Object> of client information.
     */
    public interface ClientInfoProvider {
        Map<String, Object> getClientInfo();
    }

    public static class Builder {
        int connectTimeout = 10 * 1000;
        int readTimeout = 10 * 1000;
        int writeTimeout = 10 * 1000;
        Context context;
        boolean frescoEnabled;
        boolean glideEnabled;
        boolean debugEnabled;
        ClientInfoProvider clientInfoProvider;
        Dns dns;
        EventListener eventListener;
        int poolSize;
        boolean memoryCacheEnabled;
        float densityScale;
        boolean prefetchEnabled;
        Bitmap.Config bitmapConfig;
        boolean allowHardwareDecode;
        ProgressiveJpegConfig progressiveJpegConfig;
        ErrorCacheProvider errorCacheProvider;
        DiskCacheConfig diskCacheConfig;
        LoggingDelegate loggingDelegate;
        SSLSocketFactory sslSocketFactory;
        SSLSocketFactory secondarySslSocketFactory;
        RequestListener requestListener;
        PoolFactory poolFactory;

        /**
         * The context must not be null. Only its application context is kept, so the config does
         * not hold an activity.
         */
        public Builder(final Context context) {
            this.context = context.getApplicationContext();
            frescoEnabled = true;
            glideEnabled = false;
            debugEnabled = false;
        }

        /**
         * Returns the builder itself so calls can be chained before build.
         */
        public Builder setFrescoEnabled(boolean frescoEnabled) {
            this.frescoEnabled = frescoEnabled;
            return this;
        }

        /**
         * Each call returns a new config carrying the builder's current values.
         */
        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }

}
