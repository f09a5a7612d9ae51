/*
 * Builds one OkHttpClient for image downloads and caches it statically; later calls get that
 * client and their config is ignored. The client takes DNS, pool size, timeouts and SSL socket
 * factory from config, plus a HeaderInterceptor for per-request rewriting and a composite event
 * listener.
 */
package org.velreren.basecore.image;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.velreren.basecore.image.event.CompositeEventListener;

public class OkHttpClientFactory {

    private static OkHttpClient client;
    
    /**
     * 额外添加到请求中的Header
     */
    static Map<String, Object> extraParams = new HashMap<>();

    public static OkHttpClient createClient(final ImageLoaderConfig config) {

        if (client != null) {
            return client;
        }

        final ImageLoaderConfig.ClientInfoProvider clientInfoProvider = config.getClientInfoProvider();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (config.getDns() != null) {
            builder.dns(config.getDns());
        }

        if (config.getPoolSize() > 0) {
            // Keeps up to poolSize idle connections for five minutes each; a size of 0 or less
            // leaves OkHttp's default pool.
            builder.connectionPool(new ConnectionPool(config.getPoolSize(), 5, TimeUnit.MINUTES));
        }

        configureEventListener(config, builder);

        // Values are milliseconds; in OkHttp 0 means no timeout.
        builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);



        builder.addInterceptor(new HeaderInterceptor(clientInfoProvider));

        SSLSocketFactory sseFactory = config.getSslSocketFactory();
        if (sseFactory != null) {
            builder.sslSocketFactory(sseFactory);
        }

        // 只有生成一次Client才有可能走到这里
        client = builder.build();

        return client;
    }

    private static void configureEventListener(ImageLoaderConfig config, OkHttpClient.Builder builder) {
        final CompositeEventListener compositeEventListener = new CompositeEventListener();
        // The metrics factory is always added; the config's factory is added only if a listener
        // exists at build time, though it re-reads the config on each call.
        compositeEventListener.addFactory(new DefaultEventListenerFactory());

        if (config.getEventListener() != null) {
            compositeEventListener.addFactory(new ConfiguredEventListenerFactory(config));
        }

        builder.eventListenerFactory(compositeEventListener);
    }


}
