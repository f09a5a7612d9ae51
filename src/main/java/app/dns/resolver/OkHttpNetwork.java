/*
 * Builds one shared OkHttpClient from a ConnectionConfig and runs each HttpRequest on it, turning
 * the OkHttp response into a NetworkResponse. createClient builds the client in a fixed order:
 * timeouts, cookies, connection pool, interceptors, proxy, HttpDnsService setup, DNS chain, IPv6
 * options and event listeners. execute reuses that client unless the request has cache control, a
 * cache setting or a non-default retry configuration. In that case it derives a per-call client
 * through newBuilder, which keeps the shared pool and settings while changing DNS, timeouts,
 * protocols and the SSL factory. It also records the retry reason on the request's stats.
 */
package app.dns.resolver;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.util.Log;

import app.net.HttpDnsContext;
import app.net.HttpRequest;
import app.net.ListenerRegistry;
import app.net.NetLog;
import h.d.d.dns.DnsCache;
import h.d.d.dns.HttpDnsService;
import h.d.d.dns.NetworkKeyManager;
import h.d.d.dns.SystemDns;
import h.d.d.dns.TimeoutDnsResolver;
import app.net.dns.cache.DefaultHttpDnsCache;
import app.net.dns.cache.HttpDnsCache;
import app.net.network.ConnectOptions;
import app.net.network.Network;
import app.net.network.debug.DebugLoggingInterceptor;
import app.net.network.event.CallExtra;
import app.net.network.event.CompositeEventListenerFactory;
import app.net.network.event.EventListenerAdapter;
import app.net.network.pool.ConnectionPoolCleaner;
import app.net.network.pool.QYConnectionPool;
import app.net.response.NetworkResponse;
import net.jalvovia.dispatch.RetryPolicy;
import app.net.retry.ScheduleUrlResolver;
import app.net.ssl.SslSocketFactories;
import common.dns.DnsResolver;
import lib.dns.RetryTag;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import app.net.network.pool.ConnectionPreCreator;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Version;

public class OkHttpNetwork implements Network {
    /**
     * Package-private so classes in this package can reach it; no code here assigns it.
     */
    DnsCache dnsCache;
    NetworkKeyManager keyManager;
    HttpDnsCache httpDnsCache;
    /**
     * Copied from config.isEnabled() in the constructor; nothing in this class reads it.
     */
    boolean enabled = false;
    static final String userAgent = Version.userAgent();
    private OkHttpClient client;
    private SSLSocketFactory sslSocketFactory;
    /**
     * Set only when the config has no certificate; initSslSocketFactory later uses it to build
     * sslSocketFactory from resources.
     */
    private int[] ports;
    Context context;
    /**
     * DNS chain without the HybridDns wrapper, saved by configureDns so execute can wrap it again
     * with a per-request primary.
     */
    private DnsResolver baseDns;
    /**
     * Config saved with baseDns so a per-request HybridDns gets the same IP cache as the shared
     * one.
     */
    private HttpDnsContext.ConnectionConfig dnsConfig;


    public OkHttpNetwork(Context context, HttpDnsContext.ConnectionConfig config) {
        this.context = context;
        httpDnsCache = new DefaultHttpDnsCache();
        // A certificate wins over ports: when both are set, ports is never stored, so the lazy
        // resource-based factory is never built.
        if (config.getCertificate() != null) {
            sslSocketFactory = SslSocketFactories.fromCertificate(config.getCertificate(),
                    config.getCertificatePassword(), config.getKeyStoreType());
        } else if (config.getPorts() != null) {
            this.ports = config.getPorts();
        }
        // The client is built before enabled is assigned, and createClient reads only the config,
        // not that field.
        client = createClient(config);
        enabled = config.isEnabled();
    }

    protected static Map<String, String> toHeaderMap(Headers headers) {
        // Case-insensitive keys, so "content-type" and "Content-Type" share one slot. With
        // repeated names such as two Set-Cookie headers the later value overwrites the earlier
        // one. execute keeps every value separately through toMultimap.
        Map<String, String> result = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        int i = 0;

        for (int length = headers.size(); i < length; ++i) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (name != null) {
                result.put(name, value);
            }
        }

        return result;
    }

    private Set<String> extractHosts(Set<String> urls) {
        if (urls != null) {
            Set<String> hosts = new HashSet<>();
            for (String url : urls) {
                hosts.add(Uri.parse(url).getHost());
            }
            return hosts;
        }
        return null;
    }

    private ConnectionPool createConnectionPool(HttpDnsContext.ConnectionConfig config, OkHttpClient.Builder builder) {
        // Enforces a floor of five idle connections: a config value of 3 becomes 5, while 8 stays
        // 8.
        int maxIdle = config.getMaxIdleConnections() >= 5 ? config.getMaxIdleConnections() : 5;

        ConnectionPool pool;

        // The pooling variant from QYConnectionPool is used only when HTTP DNS and pre-creation
        // are both enabled; createClient checks the same pair before installing a
        // ConnectionPreCreator.
        if (config.isHttpDnsEnabled() && (config.isPreCreateConnectionEnabled())) {
            pool = QYConnectionPool.create(maxIdle, 5, TimeUnit.MINUTES);
        } else {
            pool = new ConnectionPool(maxIdle, 5, TimeUnit.MINUTES);
        }
        // Any Throwable from setting the whitelist is swallowed, so the pool is still installed
        // and the client still builds.
        try {
            QYConnectionPool.setHostWhiteList(pool, config.getPoolHostWhitelist());
        } catch (Throwable t) {
        }
        builder.connectionPool(pool);
        if (config.isPoolCleanerEnabled()) {
            // The cleaner holds this pool and is registered with the process-wide ListenerRegistry
            // singleton.
            ListenerRegistry.getInstance().register(new ConnectionPoolCleaner(pool));
        }
        return pool;
    }

    private static RequestBody buildRequestBody(HttpRequest<?> request) {
        if (request.getBody() == null)
            return null;
        return request.getBody().createRequestBody();
    }

    private void addInterceptors(OkHttpClient.Builder builder) {
        // Network interceptors run once per network attempt, after connection and DNS have been
        // chosen.
        builder.addNetworkInterceptor(new RequestRewriteInterceptor(this));
        // Debug logging needs both the build flag and VERBOSE loggability for NetLog.TAG.
        if (NetLog.DEBUG) {
            if (Log.isLoggable(NetLog.TAG, Log.VERBOSE)) {
                builder.addNetworkInterceptor(new DebugLoggingInterceptor());
            }
        }
    }

    private void addRetryInterceptor(OkHttpClient.Builder builder, HttpRequest<?> request) {
        // Added only to per-call builders in execute, so the shared client never carries a
        // request-bound interceptor.
        builder.addNetworkInterceptor(new DnsRequestInterceptor(this, request));
    }

    private static void applyMethod(Request.Builder builder, HttpRequest<?> request) {
        // POST and PUT pass a possibly null body from buildRequestBody. Any method outside these
        // five throws IllegalStateException before a Call is created.
        switch (request.getMethod()) {
            case GET:
                builder.get();
                break;

            case DELETE:
                builder.delete();
                break;

            case POST:
                builder.post(buildRequestBody(request));
                break;

            case PUT:
                builder.put(buildRequestBody(request));
                break;

            case HEAD:
                builder.head();
                break;

            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Synchronized, with a recheck of the null test inside, so concurrent executes build the
     * resource-based factory only once.
     */
    private synchronized void initSslSocketFactory() {
        if (sslSocketFactory == null && ports != null) {
            sslSocketFactory = SslSocketFactories.fromResources(context, ports);
        }
    }

    private void configureStats(final HttpDnsContext.ConnectionConfig config) {

        // Initializes the HttpDnsService singleton from config; createClient calls this before
        // configureDns, which then calls getInstance on the prepared service.
        final HttpDnsService.HttpDnsBuilder builder = new HttpDnsService.HttpDnsBuilder();

        builder.setHostWhitelist(config.getHostWhitelist())
                .setCacheStore(config.getCacheStore())
                .setDnsType(config.getDnsType())
                .setTtl(config.getTtl());

        HttpDnsService.getInstance().init(builder);
    }

    private void configureDns(HttpDnsContext.ConnectionConfig config, OkHttpClient.Builder builder) {
        DnsResolver dns;

        // The chain is built inside out: SystemDns, optionally wrapped by TimeoutDnsResolver,
        // optionally replaced by the HttpDnsService singleton with the inner resolver set as its
        // system resolver, and finally wrapped in HybridDns.
        if (config.isDnsTimeoutEnabled()) {
            int timeOut = config.getDnsTimeout();
            dns = new TimeoutDnsResolver(
                    timeOut,
                    config.getDnsThreads(),
                    config.getDnsTimeoutConfig(),
                    extractHosts(config.getDnsTimeoutUrls()),
                    new SystemDns());
        } else {
            dns = new SystemDns();
        }

        if (config.isHttpDnsEnabled()) {
            HttpDnsService.getInstance().setSystemResolver(dns);
            dns = HttpDnsService.getInstance();
        }

        baseDns = dns;
        dnsConfig = config;
        HybridDns httpDns = new HybridDns(dns);
        if (config.getIpCache() != null) {
            httpDns.setIpCache(config.getIpCache());
        }
        if (config.getPrimaryDns() != null) {
            httpDns.setPrimary(config.getPrimaryDns());
        }
        builder.dns(httpDns);
    }

    @Override
    public NetworkResponse execute(HttpRequest<?> request,
                                   Map<String, String> additionalHeaders) throws IOException {
        OkHttpClient client;
        // Any one of these three conditions forces a per-call client. Otherwise the shared client
        // is used unchanged, so requests without them never rebuild a client.
        if (request.getCacheControl() != null || !request.isDefaultConfig() || request.getCacheSetting() != null) {
            OkHttpClient.Builder builder = this.client.newBuilder();

            Dns dns = this.client.dns();
            // The per-call HybridDns is rebuilt around baseDns with the request's cache control as
            // primary, because the shared instance's primary comes from config.
            if (dns instanceof HybridDns && request.getCacheControl() != null && baseDns != null) {
                HybridDns requestDns = new HybridDns(baseDns);
                if (dnsConfig != null && dnsConfig.getIpCache() != null) {
                    requestDns.setIpCache(dnsConfig.getIpCache());
                }
                requestDns.setPrimary(request.getCacheControl());
                builder.dns(requestDns);
            }

            if (!request.isDefaultConfig()) {
                builder.readTimeout(request.getRetryPolicy().getReadTimeout(), TimeUnit.MILLISECONDS);
                builder.connectTimeout(request.getRetryPolicy().getConnectTimeout(), TimeUnit.MILLISECONDS);
                builder.writeTimeout(request.getRetryPolicy().getWriteTimeout(), TimeUnit.MILLISECONDS);
                // HTTP/1.1 is forced on the first failure (failCount 1) or when the policy asks
                // for it, which prevents HTTP/2 on this attempt.
                if (request.getFailCount() == 1 || request.getRetryPolicy().isHttp1Retry()) {
                    List<Protocol> protocols = new ArrayList<Protocol>();
                    protocols.add(Protocol.HTTP_1_1);
                    builder.protocols(protocols);
                }

                // The HTTP DNS retry resolver takes precedence over the HybridDns set above. The
                // local DNS flag is cleared as it is used, so LocalDns applies to one attempt
                // only.
                if (request.getRetryPolicy().isHttpDnsRetry()) {
                    builder.dns(new CachedDns(this, request));
                } else if (request.getRetryPolicy().isLocalDnsRetry()) {
                    request.getRetryPolicy().setLocalDnsRetry(false);
                    builder.dns(new LocalDns(this));
                }

                if (sslSocketFactory == null) {
                    initSslSocketFactory();
                }
                // This else-if chain picks only the first matching flag, so at most one branch
                // logs and sets a retry reason. The fallback and timeout branches apply only to
                // URLs starting with "https", and neither changes the client.
                RetryPolicy policy = request.getRetryPolicy();
                if (policy.isCertificateRetry() && sslSocketFactory != null) {
                    request.logMarker("certificate retry");
                    builder.sslSocketFactory(sslSocketFactory);
                    request.getStats().setRetryReason(1);
                } else if (policy.isHttpFallbackRetry() && request.getUrl().startsWith("https")) {
                    request.logMarker("fallback retry");
                    request.getStats().setRetryReason(2);
                } else if (policy.isTimeoutHttpRetry() && request.getUrl().startsWith("https")) {
                    request.logMarker("Timeout, retry");
                    request.getStats().setRetryReason(3);
                } else if (policy.isScheduleRetry()) {    //调度系统重试
                    request.logMarker("retry with schedule system");
                    String scheduledUrl = ScheduleUrlResolver.resolve(request.getUrl());
                    // The URL is replaced, and the reason recorded, only when ScheduleUrlResolver
                    // returns a non-null URL; otherwise the attempt reuses the old URL and no
                    // reason is set.
                    if (scheduledUrl != null) {
                        request.setUrl(scheduledUrl);
                        request.getStats().setRetryReason(4);
                    }
                } else if (policy.isHttpDnsRetry()) {    // dns
                    request.logMarker("retry with httpdns");
                    // The reason is the stored offset plus 4; for example, an offset of 2 records
                    // 6. The offset is then reset to 0, so a later DNS retry starts from 4.
                    request.getStats().setRetryReason(request.getRetryPolicy().getDnsRetryOffset() + 4);
                    request.getRetryPolicy().setDnsRetryOffset(0);
                } else if (policy.isHttp1Retry()) {
                    request.logMarker("retry with http1.1");
                    request.getStats().setRetryReason(7);
                    // The flag is cleared after use, but the protocol list above was already
                    // restricted for this attempt.
                    request.getRetryPolicy().setHttp1Retry(false);
                }
            }
            // The rewrite-bound interceptor needs a cache setting, so it is attached only in that
            // case.
            if (request.getCacheSetting() != null) {
                addRetryInterceptor(builder, request);
            }
            client = builder.build();
        } else {
            client = this.client;
        }
        Request.Builder okHttpRequestBuilder = new Request.Builder();

        Map<String, String> requestHeaders = request.getHeaders();
        // addHeader appends rather than replaces, so a name present in both maps is sent twice,
        // request headers first. additionalHeaders must be non-null.
        for (String name : requestHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, requestHeaders.get(name));
        }
        for (String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }
        applyMethod(okHttpRequestBuilder, request);
        // The RetryTag travels on the OkHttp Request so code that reads the tag can see the retry
        // limit. The single-stream flag is consumed here and applies once.
        if (request.getRetryLimit() > 0) {
            okHttpRequestBuilder.tag(RetryTag.class,
                    new RetryTag(request.getRetryLimit()));
            if (request.getRetryPolicy().isSingleStreamRetry()) {
                request.logMarker("retry with single stream");
                request.getStats().setRetryReason(8);
                request.getRetryPolicy().setSingleStreamRetry(false);
            }
        }
        try {
            okHttpRequestBuilder.url(request.getUrl());
            Request okhttpRequest = okHttpRequestBuilder.build();
            Call call = client.newCall(okhttpRequest);
            // The call is identified in stats by its hashCode together with the request sequence.
            request.getStats().recordCall(request.getSequence(), Integer.toString(call.hashCode()));
            // Any extra the listener factory attached to this call is logged and stored, then
            // removed from the shared factory.
            CallExtra extra = CompositeEventListenerFactory.getExtra(call);
            if (extra != null) {
                request.logMarker(extra.getMessage());
                request.getStats().recordExtra(extra.getMessage());
                CompositeEventListenerFactory.removeExtra(call);
            }
            request.logMarker("okhttp3 request start...");
            Response okHttpResponse = call.execute();
            request.logMarker("okhttp3 request end.");
            ResponseBody body = okHttpResponse.body();

            NetworkResponse result = new NetworkResponse(okHttpResponse.code());
            // The body stream is handed to the caller unread and unclosed, so the caller must
            // consume and close it.
            result.content = body.byteStream();
            result.contentLength = body.contentLength();
            result.headers = toHeaderMap(okHttpResponse.headers());
            result.setProtocol(okHttpResponse.protocol());
            result.setRequest(okhttpRequest);
            result.headerFields = okHttpResponse.headers().toMultimap();
            // finalUrl comes from the response's own request, so it shows the URL after any
            // redirects or interceptor rewrites.
            result.finalUrl = okHttpResponse.request().url().toString();

            return result;

        } catch (UnsatisfiedLinkError | NoSuchMethodError | IllegalArgumentException ex) {
            if (NetLog.DEBUG) {
                NetLog.log("throw exception " + request.getUrl());
                throw ex;
            }
            throw new IOException(ex.getMessage(), ex);
        }
    }

    protected OkHttpClient createClient(HttpDnsContext.ConnectionConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A freshly constructed RetryPolicy supplies the default timeouts; per-request policies
        // override them in execute.
        RetryPolicy retryPolicy = new RetryPolicy();
        builder.readTimeout(retryPolicy.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.connectTimeout(retryPolicy.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(retryPolicy.getWriteTimeout(), TimeUnit.MILLISECONDS);
        builder.cookieJar(CookieJar.NO_COOKIES);
        ConnectOptions.healthCheckForNewConnection(builder, config.isHealthCheckEnabled());

        ConnectionPool pool = createConnectionPool(config, builder);

        addInterceptors(builder);

        // The proxy is used only when the platform reports a non-null host and a positive port;
        // otherwise connections stay direct.
        if (config.useSystemProxy) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            if (proxyHost != null && proxyPort > 0) {
                NetLog.log("System default proxy configuration: host=%s, port=%d",
                        proxyHost, proxyPort);
                InetSocketAddress socketAddress = new InetSocketAddress(proxyHost, proxyPort);
                builder.proxy(new java.net.Proxy(java.net.Proxy.Type.HTTP, socketAddress));
            }
        }

        // This must run before configureDns, which uses the HttpDnsService singleton this call
        // initializes.
        configureStats(config);

        configureDns(config, builder);

        ConnectOptions.ipv6(builder, config.getIpv6ConnectTimeout(), config.isIpv6FallbackToIpv4());

        addEventListeners(builder, config, pool);

        OkHttpClient client = builder.build();

        // The pre-creator is made after build because it is given client.connectionPool(). It is
        // installed only when that pool reports it is pre-creating.
        if (config.isHttpDnsEnabled() && (config.isPreCreateConnectionEnabled()) && QYConnectionPool.isPreCreating(client.connectionPool())) {
            final ConnectionPreCreator preCreator = new ConnectionPreCreator(client.connectionPool());
            HttpDnsService.getInstance().setPreCreator(preCreator);
        }
        return client;
    }

    public void addEventListeners(OkHttpClient.Builder builder, HttpDnsContext.ConnectionConfig config, ConnectionPool pool) {
        // Factories are added to the instance returned by getInstance, not to a new composite, and
        // that instance becomes the client's listener factory.
        CompositeEventListenerFactory eventListener = CompositeEventListenerFactory.getInstance();
        if (config.getEventListener() != null) {
            eventListener.addFactory(new FixedListenerFactory(this, new EventListenerAdapter(config.getEventListener())));
        }
        if (config.isHttpDnsEnabled()) {
            eventListener.addFactory(new StatsListenerFactory(this));
        }
        if (config.isPoolStatsEnabled() || config.isPoolMonitorEnabled()) {
            eventListener.addFactory(new PoolListenerFactory(this, pool, config));
        }
        builder.eventListenerFactory(eventListener);
    }
}
