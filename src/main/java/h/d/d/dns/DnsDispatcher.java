/*
 * Queues background system-DNS lookups. Each host becomes a DnsLookupTask on the shared executor,
 * which resolves the host and writes the result into the cache under the current network key.
 */
package h.d.d.dns;

import android.text.TextUtils;

import app.net.executor.ExecutorPool;
import common.dns.DnsResolver;

import java.util.Set;
import java.util.concurrent.Executor;

public class DnsDispatcher implements DnsDispatchMarker {
    DnsCacheWriter cache;
    DnsResolver resolver;

    NetworkKeyManager keyManager;
    /**
     * Shared pool executor; dispatch returns at once and the lookup runs there.
     */
    private Executor executor = ExecutorPool.instance().executor();

    public DnsDispatcher(DnsCacheWriter localDnsCache, DnsResolver resolver, NetworkKeyManager keyManager) {
        this.cache = localDnsCache;
        this.resolver = resolver;
        this.keyManager = keyManager;
    }

    public void dispatch(String host) {
        dispatch(host, null);
    }

    public void dispatch(String host, DnsCallback cb) {
        // Empty or null hosts are dropped without calling the callback.
        if (!TextUtils.isEmpty(host)) {
            this.executor.execute(new DnsLookupTask(this, host, cb));
        }
    }

    public void dispatchAll(Set<String> hosts, DnsCallback cb) {
        if (!(hosts == null || hosts.isEmpty())) {
            // Every host's task gets the same callback, so it may be called once per host, on pool
            // threads.
            for (String host : hosts) {
                dispatch(host, cb);
            }
        }
    }
}
