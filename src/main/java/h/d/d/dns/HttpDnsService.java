/*
 * Resolves host names through three caches kept per network key: local results from the system
 * resolver, HTTP DNS results and public DNS results. The system resolver itself is the next
 * fallback. A lookup checks the caches in the order dnsType selects, then the system resolver,
 * then expired cache entries. Failed calls reported through the OkHttp EventListener hook, and
 * network changes, trigger prefetches. System lookups go through DnsDispatcher into the local
 * cache, while HttpCacheUpdater and PublicDnsUpdater are handed the other two caches. The single
 * instance must be set up with init before use, because every path reads fields that init sets.
 */
package h.d.d.dns;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import app.net.HttpDnsContext;
import app.net.ListenerRegistry;
import app.net.NetLog;
import com.velreren.share.util.NetworkType;
import app.net.dns.httpdns.DefaultHttpDnsCache;
import app.net.dns.httpdns.DnsCacheStore;
import app.net.dns.httpdns.HttpCacheUpdater;
import app.net.dns.publicdns.PublicDnsUpdater;
import common.dns.DnsResolver;
import common.dns.DnsResult;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import app.net.network.pool.ConnectionPreCreator;
import okhttp3.EventListener;

public class HttpDnsService extends EventListener implements DnsResolver, NetworkChangeListener, DnsFallback {
    private DnsResolver systemResolver;
    private NetworkKeyManager keyManager;
    private DnsDispatcher dispatcher;
    private ConnectionPreCreator preCreator;
    private HttpCacheUpdater httpRequester;
    private PublicDnsUpdater publicRequester;
    /**
     * lastNetworkPrefetch throttles onNetworkChanged.
     */
    private AtomicLong lastNetworkPrefetch = new AtomicLong(0);
    private AtomicLong lastHttpPrefetch = new AtomicLong(0);
    private AtomicLong lastPublicPrefetch = new AtomicLong(0);
    private DnsCache localCache = null;
    private DnsCache httpCache = null;
    private DnsCache publicCache = null;
    /**
     * Set by init from the builder. It also picks which prefetcher callFailed and onNetworkChanged
     * use.
     */
    private int dnsType = 0;
    /**
     * Substrings of host names whose failed calls must not trigger prefetching.
     */
    private List<String> hostWhitelist = null;
    /**
     * Up to 16 recently resolved hosts, prefetched again on a network change; only the keys
     * matter.
     */
    private LruCache<String, String> hostCache;

    private HttpDnsService() {}

    // type 2: http dns first, 1: local first, 3: public dns first, otherwise local only
    private DnsResult lookupCached(String key, String host, boolean ext, int type) {
        if (type == 2) {
            DnsResult cached = httpCache.get(key, host, ext);
            if (cached != null) {
                NetLog.info("get dns from http dns cache for %s : %s, type: %s", key, host, cached.type());
                return cached;
            }
            cached = localCache.get(key, host, ext);
            if (cached != null) {
                NetLog.info("get dns from local dns cache for %s : %s, type: %s", key, host, cached.type());
                return cached;
            }
        } else if (type == 1) {
            DnsResult cached = localCache.get(key, host, ext);
            if (cached != null) {
                NetLog.info("get dns from local cache for %s : %s, type: %s", key, host, cached.type());
                return cached;
            }
            cached = httpCache.get(key, host, ext);
            if (cached != null) {
                NetLog.info("get dns from http dns cache for %s : %s, type: %s", key, host, cached.type());
                return cached;
            }
        } else if (type == 3) {
            DnsResult cached = publicCache.get(key, host, ext);
            if (cached != null) {
                NetLog.info("get dns from public dns cache for %s : %s, type: %s", key, host, cached.type());
                return cached;
            }
            cached = localCache.get(key, host, ext);
            if (cached != null) {
                NetLog.info("get dns from local dns cache for %s : %s, type: %s", key, host, cached.type());
                return cached;
            }
        } else {
            DnsResult cached = localCache.get(key, host, ext);
            if (cached != null) {
                NetLog.info("get dns from local dns cache for %s : %s, type: %s", key, host, cached.type());
                return cached;
            }
        }
        return null;
    }

    /**
     * All three caches share one TTL.
     */
    private void initCaches(int type, long ttl) {
        localCache = new DnsCache(ttl);
        httpCache = new DnsCache(ttl);
        publicCache = new DnsCache(ttl);
    }

    private void updateLocalCache(String host, DnsResult result) {
        // Reads the key again, so a network change between lookup and store files the result under
        // the newer key. An empty key skips the store.
        String key = keyManager.getCurrentKey();
        if (!TextUtils.isEmpty(key)) {
            NetLog.debug("update local dns cache for %s : %s", key, host);
            localCache.put(key, host, result);
        }
    }

    private DnsResult systemLookup(String host) throws UnknownHostException {
        NetLog.debug("get dns by system lookup for %s", host);
        return systemResolver.resolve(host);
    }

    @Override
    public DnsResult resolve(String host) throws UnknownHostException {
        // Records the host before resolving, so onNetworkChanged can prefetch it even if this
        // lookup fails.
        hostCache.put(host, host);
        return resolveWithType(host, dnsType, true);
    }

    public DnsResult resolveWithType(String host, int type, boolean ext) throws UnknownHostException {
        String key = keyManager.getCurrentKey();
        DnsResult cached = lookupCached(key, host, false, type);
        if (cached != null && cached.addresses() != null && cached.addresses().size() > 0) {
            return cached;
        }
        // With ext false, a miss ends here: cached stays null and UnknownHostException is thrown.
        if (ext) {
            boolean hasExceptions = true;
            try {
                cached = systemLookup(host);
                hasExceptions = false;
            } catch (UnknownHostException e) {
                // If the system lookup fails, expired entries are accepted. For example, a host
                // cached 15 minutes ago under a 10 minute TTL is returned instead of failing.
                cached = lookupCached(key, host, true, type);
            }
            // Only a successful, non-empty system answer is written back, and only to the local
            // cache; stale fallbacks are not stamped again.
            if (!hasExceptions && cached != null && cached.addresses() != null && cached.addresses().size() > 0 && key != null) {
                updateLocalCache(host, cached);
            }
        }
        // A system result with an empty address list is still returned here, not thrown.
        if (cached != null) {
            return cached;
        }
        throw new UnknownHostException("Dns failed for " + host);
    }

    public void init(HttpDnsBuilder builder) {
        // Order matters: the host cache, resolver and key manager must exist before initCaches and
        // initPrefetchers, which hand the caches and key manager to the dispatcher and updaters.
        hostCache = new LruCache<>(16);
        systemResolver = builder.resolver;
        dnsType = builder.dnsType;
        hostWhitelist = builder.hostWhitelist;
        preCreator = builder.preCreator;
        if (systemResolver == null) {
            // Without a builder resolver, lookups use the platform resolver through SystemDns.
            systemResolver = new SystemDns();
        }
        keyManager = new NetworkKeyManager(HttpDnsContext.instance().context());
        // A non-positive builder TTL becomes 600000 ms, ten minutes.
        long ttl = builder.ttl > 0 ? builder.ttl : 600000;
        initCaches(builder.dnsType, ttl);
        initPrefetchers(builder);
        ListenerRegistry.instance().register(this, 0);
    }

    public void setSystemResolver(DnsResolver resolver) {
        systemResolver = resolver;
    }

    public void setPreCreator(ConnectionPreCreator preCreator) {
        this.preCreator = preCreator;
    }

    public static HttpDnsService getInstance() {
        // Holder idiom: JVM class initialisation creates the instance thread-safely on the first
        // call. init still has to be called separately.
        return InstanceHolder.INSTANCE;
    }

    private void initPrefetchers(HttpDnsBuilder builder) {
        // The dispatcher writes system results into localCache, the same cache resolve reads.
        dispatcher = new DnsDispatcher(localCache, systemResolver, keyManager);
        DnsCacheStore cacheStore = builder.cacheStore;
        if (cacheStore == null) {
            cacheStore = new DefaultHttpDnsCache();
        }
        httpRequester = new HttpCacheUpdater(httpCache, keyManager, cacheStore);
        publicRequester = new PublicDnsUpdater(publicCache, keyManager);
    }

    @Override
    public DnsResult resolveLocal(String host) {
        // Reads only entries within TTL, never touches the network, and returns null on a miss.
        return lookupCached(keyManager.getCurrentKey(), host, false, dnsType);
    }

    public void prefetch(Set<String> hosts, DnsCallback cb) {
        // Stamping here also holds off an onNetworkChanged prefetch for the next 300 ms.
        lastNetworkPrefetch.set(SystemClock.elapsedRealtime());
        dispatcher.dispatchAll(hosts, cb);
    }

    public void prefetchHttp(List<String> hosts) {
        lastHttpPrefetch.set(SystemClock.elapsedRealtime());
        httpRequester.prefetch(hosts);
    }

    public void prefetchLocal(String host) {
        dispatcher.dispatch(host);
    }

    public void prefetchPublic(List<String> hosts) {
        lastPublicPrefetch.set(SystemClock.elapsedRealtime());
        publicRequester.prefetch(hosts);
    }

    public void prefetchHttpHost(String host) {
        httpRequester.prefetch(host);
    }

    public void prefetchPublicHost(String host) {
        publicRequester.prefetch(host);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Only timeouts, connect failures and resolution failures lead to a DNS refresh; any other
        // IOException is ignored.
        if ((ioe instanceof SocketTimeoutException) || (ioe instanceof ConnectException) || (ioe instanceof UnknownHostException)) {
            String key = keyManager.getCurrentKey();
            String host = call.request().url().host();
            if (hostWhitelist != null) {
                // Whitelist entries match as substrings, so example.com also covers
                // api.example.com.
                for (String whitelist : hostWhitelist) {
                    if (whitelist != null && host.contains(whitelist)) {
                        NetLog.debug("ignore callFailed for %s", host);
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(host)) {
                if (ioe instanceof UnknownHostException) {
                    // A fresh cache entry already exists, so no refresh is started.
                    if (lookupCached(key, host, false, dnsType) != null) {
                        return;
                    }
                    NetLog.info("callFailed, UnknownHostException, prefetch for %s : %s", key, host);
                    // Types 2 and 3 refresh only through their own service; any other type falls
                    // through to a system prefetch below.
                    if (dnsType == 2) {
                        prefetchHttpHost(host);
                        return;
                    } else if (dnsType == 3) {
                        prefetchPublicHost(host);
                        return;
                    }
                } else if (dnsType == 3 && publicCache.isStale(key, host)) {
                    NetLog.info("callFailed, public dns cache expired, prefetch for %s : %s", key, host);
                    prefetchPublicHost(host);
                    return;
                } else if (dnsType == 2 && httpCache.isStale(key, host)) {
                    NetLog.info("callFailed, http dns cache expired, prefetch for %s : %s", key, host);
                    prefetchHttpHost(host);
                    return;
                } else if (!((dnsType == 0 || dnsType == 1) && localCache.isStale(key, host))) {
                    NetLog.info("callFailed, but dns cache is new for %s : %s", key, host);
                    return;
                } else {
                    NetLog.info("callFailed, local dns cache expired, prefetch for %s : %s", key, host);
                }
                // Reached by an UnknownHostException under any type but 2 and 3, or by a stale
                // local entry under types 0 and 1.
                prefetchLocal(host);
            }
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Goes through resolve, so the host is recorded and the system and stale fallbacks apply.
        return resolve(hostname).addresses();
    }

    @Override
    public void onNetworkChanged(NetworkType net) {
        // Other network types leave the key and caches untouched.
        if (net == NetworkType.MOBILE_4G || net == NetworkType.MOBILE_3G || net == NetworkType.WIFI) {
            long now = SystemClock.elapsedRealtime();
            // The key is updated before the throttle check, so even a throttled change switches
            // lookups to the new network's caches.
            keyManager.updateCurrentKey(now, net);
            // Changes within 300 ms of the last network prefetch are dropped. A call at 10,200
            // after a prefetch at 10,000 sees a gap of 200 and is skipped.
            if (now - lastNetworkPrefetch.get() < 300) {
                NetLog.debug("prefetch dns too frequently, ignore it.");
                return;
            }
            lastNetworkPrefetch.set(now);
            // snapshot returns a copy of the LRU contents, so concurrent resolve calls can't
            // disturb the iteration.
            Set<String> hosts = hostCache.snapshot().keySet();
            if (dnsType == 2) {
                prefetchHttp(new ArrayList(hosts));
            } else if (dnsType == 3) {
                prefetchPublic(new ArrayList(hosts));
            } else {
                prefetch(hosts, null);
            }

            // Pre-creation starts once the prefetches have been requested, not when they finish.
            if (preCreator != null) {
                preCreator.preCreateConnection();
            }
        }
    }

    /**
     * Unset fields stay 0 or null. init turns a non-positive ttl into ten minutes and a null store
     * into DefaultHttpDnsCache, and dnsType 0 selects the local cache alone.
     */
    public static class HttpDnsBuilder {
        ConnectionPreCreator preCreator;
        long ttl;
        DnsCacheStore cacheStore;
        DnsResolver resolver;
        int dnsType;
        List<String> hostWhitelist;

        public HttpDnsBuilder setDnsType(int dnsType) {
            this.dnsType = dnsType;
            return this;
        }

        public HttpDnsBuilder setTtl(long ttl) {
            this.ttl = ttl;
            return this;
        }

        public HttpDnsBuilder setCacheStore(DnsCacheStore store) {
            this.cacheStore = store;
            return this;
        }

        public HttpDnsBuilder setHostWhitelist(List<String> whitelist) {
            this.hostWhitelist = whitelist;
            return this;
        }
    }

    private static class InstanceHolder {
        /**
         * The instance lives in a static field for the process lifetime and, through
         * NetworkKeyManager, holds an Android Context.
         */
        @SuppressLint("StaticFieldLeak")
        private static final HttpDnsService INSTANCE = new HttpDnsService();
    }
}
