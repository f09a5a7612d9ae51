/*
 * One shared instance holds the settings, and other parts fetch them through instance() or
 * getInstance(). The HttpStack and the RequestQueue are built lazily from whatever context, config
 * and cache are set at their first use, so init and setCache must come before the first request.
 * Requests either go through the queue, which delivers on their looper, or run on the caller's
 * thread through performRequest. Both ways use the same stack.
 */
package app.net;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.net.cache.Cache;
import app.net.context.ParseContext;
import app.net.error.NetError;
import app.net.http.dns.event.ConnectionEventListener;
import app.dns.resolver.OkHttpNetworkFactory;
import app.net.network.OkHttpStack;
import net.jalvovia.dispatch.HttpStack;
import net.jalvovia.dispatch.ParseErrorListener;
import net.jalvovia.parser.BodyConverter;
import net.jalvovia.parser.ConverterLookup;
import net.jalvovia.parser.ConverterRegistry;
import net.milevio.StatsListener;

import app.net.dns.httpdns.DnsCacheStore;
import app.net.executor.ExecutorProvider;
import app.net.http.dns.IpResolver;
import app.net.http.dns.cache.IpCacheStore;

/**
 * The network library's context: the app's Context and the connection settings that init hands it,
 * read by the dns, cache and request parts of the library. init runs once, at the app's start.
 */
public class HttpDnsContext {

    /**
     * Created eagerly; instance() and getInstance() return this same object.
     */
    private static final HttpDnsContext INSTANCE = new HttpDnsContext();

    private Context context;
    /**
     * The defaults apply when init is never called or is given a null config.
     */
    private ConnectionConfig config = new ConnectionConfig();
    private ExecutorProvider executorProvider;
    private long globalExpiry;
    /**
     * Lists are not synchronized here; getErrorListeners hands out this live list, not a copy.
     */
    private final ArrayList<ParseErrorListener> errorListeners = new ArrayList<>();
    /**
     * Fallback used by getConverter when the caller passes no lookup.
     */
    private final ConverterLookup converters = ConverterRegistry.create();
    private StatsProvider statsProvider;
    /**
     * Both are built on first use and then kept for the life of the process.
     */
    private HttpStack httpStack;
    private Cache cache;
    private RequestQueue requestQueue;

    /** Hands each new request the listener its stats go to. */
    public interface StatsProvider {
        StatsListener getStatsListener();
    }

    public static HttpDnsContext instance() {
        return INSTANCE;
    }

    public static HttpDnsContext getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ConnectionConfig config) {
        // Keeps the application context when there is one, so the singleton does not hold the
        // Context that was passed in. A null context stays null, and a context whose
        // getApplicationContext() is null is kept as given.
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null config leaves the current one in place, so init(ctx, null) keeps the defaults or
        // an earlier config.
        if (config != null) {
            this.config = config;
        }
    }

    public Context context() {
        return context;
    }

    public Context getContext() {
        return context;
    }

    public ConnectionConfig config() {
        return config;
    }

    /**
     * Null until setExecutorProvider is called; there is no default.
     */
    public ExecutorProvider executorProvider() {
        return executorProvider;
    }

    public void setExecutorProvider(ExecutorProvider provider) {
        this.executorProvider = provider;
    }

    public ArrayList<ParseErrorListener> getErrorListeners() {
        return errorListeners;
    }

    public void addErrorListener(ParseErrorListener listener) {
        errorListeners.add(listener);
    }

    public StatsProvider getStatsProvider() {
        return statsProvider;
    }

    public void setStatsProvider(StatsProvider statsProvider) {
        this.statsProvider = statsProvider;
    }

    /**
     * The queue reads this field only when addRequest first creates it. A cache set afterwards
     * does not reach the existing queue, and with no cache set the queue sends even cache-only
     * requests to the network.
     */
    public void setCache(Cache cache) {
        this.cache = cache;
    }

    /** The converter for a response class: from the given lookup, else from the library's registry. */
    public <T> BodyConverter<T> getConverter(ConverterLookup lookup, Class<T> clazz) {
        // Example: getConverter(null, Foo.class) asks the library's registry; a non-null lookup is
        // asked alone, with no fallback to the registry.
        return (lookup != null ? lookup : converters).getConverter(clazz);
    }

    public synchronized HttpStack getHttpStack() {
        // The stack takes the context and config current at the first call. A later init or config
        // change does not rebuild it.
        if (httpStack == null) {
            httpStack = new OkHttpStack(new OkHttpNetworkFactory().create(context, config));
        }
        return httpStack;
    }

    /** Queues a request; its answer comes back on the looper it was built on. */
    public void addRequest(HttpRequest<?> request) {
        // Only the lazy creation is under the lock; add itself runs outside it. The 4 caps the
        // number of network worker threads.
        synchronized (this) {
            if (requestQueue == null) {
                requestQueue = new RequestQueue(getHttpStack(), cache, 4);
            }
        }
        requestQueue.add(request);
    }

    /** Sends a request on the calling thread. */
    public ParseContext performRequest(HttpRequest<?> request) throws NetError {
        // Skips the queue, the cache and looper delivery: it blocks the caller and throws NetError
        // on failure.
        return getHttpStack().performRequest(request);
    }

    public void reportError(HttpRequest<?> request, NetError error) {
        // Only logs; NetLog.e writes whatever the debug flag is.
        NetLog.e(error, "request error url=%s code=%s", request.getUrl(), request.getErrorCode());
    }

    /** Cache entries whose server date is before this time (ms) are expired for all requests; 0 for none. */
    public long getGlobalExpiry() {
        return globalExpiry;
    }

    public void setGlobalExpiry(long globalExpiry) {
        this.globalExpiry = globalExpiry;
    }

    /**
     * The connection settings: timeouts in seconds (normal and on a weak network), retries, proxy use, and the
     * dns set-up (which cache the resolver prefers, its ttl, hosts left to the system resolver, the http dns
     * server).
     */
    public static class ConnectionConfig {
        /**
         * Seconds. The weak-network values default to twice the normal ones: 20 against 10.
         */
        int connectTimeout = 10;
        int connectTimeoutWeak = 20;
        int readTimeout = 10;
        int readTimeoutWeak = 20;
        /**
         * Defaults are 0 retries, no proxy, http dns off and dnsType 0.
         */
        int retryCount;
        boolean enableProxy;
        boolean httpDnsEnabled;
        int dnsType;
        long ttl;
        List<String> hostWhitelist;
        DnsCacheStore cacheStore;
        IpCacheStore ipCache;
        IpResolver primaryDns;
        String httpDnsServer;
        String httpDnsHost;
        String publicDnsUrl;
        ConnectionEventListener eventListener;

        // the OkHttp network's settings: pool, certificate retry, dns timeout, ipv6 fallback, stats
        public boolean useSystemProxy;
        /**
         * These pool and dns settings are read through the getters below.
         */
        boolean enabled;
        int maxIdleConnections = 5;
        int poolSize = 5;
        /**
         * 5 × 60 × 1000 = 300000 ms, that is five minutes.
         */
        long idleTimeout = 5 * 60 * 1000L;
        boolean preCreateConnectionEnabled;
        boolean poolCleanerEnabled;
        boolean poolStatsEnabled;
        boolean poolMonitorEnabled;
        Set<String> poolHostWhitelist;
        InputStream certificate;
        String certificatePassword;
        String keyStoreType;
        int[] ports;
        boolean dnsTimeoutEnabled;
        int dnsTimeout = 1;
        int dnsThreads = 2;
        long dnsTimeoutConfig = 5000;
        Set<String> dnsTimeoutUrls;
        boolean healthCheckEnabled;
        int ipv6ConnectTimeout;
        /**
         * The ipv6 fallback to ipv4 is on by default; the ipv6 connect timeout starts at 0.
         */
        boolean ipv6FallbackToIpv4 = true;

        public boolean isEnabled() { return enabled; }
        public int getMaxIdleConnections() { return maxIdleConnections; }
        public int getPoolSize() { return poolSize; }
        public long getIdleTimeout() { return idleTimeout; }
        public boolean isPreCreateConnectionEnabled() { return preCreateConnectionEnabled; }
        public boolean isPoolCleanerEnabled() { return poolCleanerEnabled; }
        public boolean isPoolStatsEnabled() { return poolStatsEnabled; }
        public boolean isPoolMonitorEnabled() { return poolMonitorEnabled; }
        public Set<String> getPoolHostWhitelist() { return poolHostWhitelist; }
        public InputStream getCertificate() { return certificate; }
        public String getCertificatePassword() { return certificatePassword; }
        public String getKeyStoreType() { return keyStoreType; }
        public int[] getPorts() { return ports; }
        public boolean isDnsTimeoutEnabled() { return dnsTimeoutEnabled; }
        public int getDnsTimeout() { return dnsTimeout; }
        public int getDnsThreads() { return dnsThreads; }
        public long getDnsTimeoutConfig() { return dnsTimeoutConfig; }
        public Set<String> getDnsTimeoutUrls() { return dnsTimeoutUrls; }
        public boolean isHealthCheckEnabled() { return healthCheckEnabled; }
        public int getIpv6ConnectTimeout() { return ipv6ConnectTimeout; }
        public boolean isIpv6FallbackToIpv4() { return ipv6FallbackToIpv4; }

        /**
         * Each setter returns this for chaining, e.g. new ConnectionConfig().setConnectTimeout(5,
         * 15).setRetryCount(2).
         */
        public ConnectionConfig setEventListener(ConnectionEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public ConnectionEventListener getEventListener() {
            return eventListener;
        }

        /**
         * The normal value comes first, then the weak-network one, both in seconds.
         */
        public ConnectionConfig setConnectTimeout(int normal, int weak) {
            this.connectTimeout = normal;
            this.connectTimeoutWeak = weak;
            return this;
        }

        public ConnectionConfig setReadTimeout(int normal, int weak) {
            this.readTimeout = normal;
            this.readTimeoutWeak = weak;
            return this;
        }

        /**
         * Returns the normal-network value, not the weak one.
         */
        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public ConnectionConfig setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public ConnectionConfig setEnableProxy(boolean enableProxy) {
            this.enableProxy = enableProxy;
            return this;
        }

        public boolean isEnableProxy() {
            return enableProxy;
        }

        public ConnectionConfig setHttpDnsEnabled(boolean enabled) {
            this.httpDnsEnabled = enabled;
            return this;
        }

        public boolean isHttpDnsEnabled() {
            return httpDnsEnabled;
        }

        public ConnectionConfig setDnsType(int dnsType) {
            this.dnsType = dnsType;
            return this;
        }

        public int getDnsType() {
            return dnsType;
        }

        public ConnectionConfig setTtl(long ttl) {
            this.ttl = ttl;
            return this;
        }

        public long getTtl() {
            return ttl;
        }

        /**
         * Stored by reference, so later changes to the caller's list show through.
         */
        public ConnectionConfig setHostWhitelist(List<String> hostWhitelist) {
            this.hostWhitelist = hostWhitelist;
            return this;
        }

        public List<String> getHostWhitelist() {
            return hostWhitelist;
        }

        public ConnectionConfig setCacheStore(DnsCacheStore cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        public DnsCacheStore getCacheStore() {
            return cacheStore;
        }

        public ConnectionConfig setIpCacheStore(IpCacheStore ipCache) {
            this.ipCache = ipCache;
            return this;
        }

        public IpCacheStore getIpCache() {
            return ipCache;
        }

        public ConnectionConfig setPrimaryDns(IpResolver primaryDns) {
            this.primaryDns = primaryDns;
            return this;
        }

        public IpResolver getPrimaryDns() {
            return primaryDns;
        }

        /** The http dns service: the server asked first for its address, and the host name it serves under. */
        public ConnectionConfig setHttpDnsServer(String server, String host) {
            // Server and host are set together; passing null for either clears it.
            this.httpDnsServer = server;
            this.httpDnsHost = host;
            return this;
        }

        public String getHttpDnsServer() {
            return httpDnsServer;
        }

        public String getHttpDnsHost() {
            return httpDnsHost;
        }

        /** The public resolver's JSON endpoint, e.g. https://resolver/resolve. */
        public ConnectionConfig setPublicDnsUrl(String url) {
            this.publicDnsUrl = url;
            return this;
        }

        public String getPublicDnsUrl() {
            return publicDnsUrl;
        }
    }
}
