/*
 * prefetch takes the current network key and queues update on the shared pool. update asks the
 * http dns server for all hosts in one batch and saves each fresh answer to the DnsCacheStore; for
 * any other host it loads the stored addresses. It then puts whichever addresses it has into the
 * DnsCache.
 */
package app.net.dns.httpdns;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.dns.resolver.HttpDnsClient;
import app.net.HttpDnsContext;
import app.net.NetLog;
import app.net.executor.ExecutorPool;
import common.dns.DnsResult;
import h.d.d.dns.DnsCache;
import h.d.d.dns.NetworkKeyManager;

/**
 * Refreshes the http dns cache of the current network in the background: asks the http dns server set in
 * the connection settings for the hosts, and keeps the answers in the store too. Without a server, or when it
 * fails, the answers that the store holds for this network fill the cache.
 */
public class HttpCacheUpdater {

    private final DnsCache cache;
    private final NetworkKeyManager keyManager;
    private final DnsCacheStore store;

    public HttpCacheUpdater(DnsCache cache, NetworkKeyManager keyManager, DnsCacheStore store) {
        this.cache = cache;
        this.keyManager = keyManager;
        this.store = store;
    }

    public void prefetch(String host) {
        if (!TextUtils.isEmpty(host)) {
            prefetch(Collections.singletonList(host));
        }
    }

    public void prefetch(final List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        // The key is read now, so the answers go under the network that was current when the
        // prefetch was asked for, even if the network changes before the task runs; with no key
        // nothing is done.
        final String key = keyManager.getCurrentKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ExecutorPool.instance().executor().execute(new Runnable() {
            @Override
            public void run() {
                update(key, hosts);
            }
        });
    }

    void update(String key, List<String> hosts) {
        HttpDnsContext.ConnectionConfig config = HttpDnsContext.instance().config();
        Map<String, List<InetAddress>> answers = null;
        if (!TextUtils.isEmpty(config.getHttpDnsServer())) {
            try {
                // A failed batch leaves answers null, so every host falls back to the store.
                answers = new HttpDnsClient(config.getHttpDnsServer(), config.getHttpDnsHost()).resolveBatch(hosts);
            } catch (IOException e) {
                NetLog.warn("http dns update failed: %s", e);
            }
        }
        for (String host : hosts) {
            List<InetAddress> addresses = answers != null ? answers.get(host) : null;
            // A host missing from the batch, or answered with no address, also falls back to the
            // store.
            if (addresses != null && !addresses.isEmpty()) {
                List<String> ips = new ArrayList<>();
                for (InetAddress address : addresses) {
                    ips.add(address.getHostAddress());
                }
                store.save(key, host, ips);
            } else {
                addresses = fromStore(key, host);
            }
            // A host with neither a fresh nor a stored answer leaves the cache as it was.
            if (addresses != null && !addresses.isEmpty()) {
                cache.put(key, host, new DnsResult(addresses, 2));
            }
        }
    }

    private List<InetAddress> fromStore(String key, String host) {
        List<String> ips = store.load(key, host);
        if (ips == null) {
            return null;
        }
        List<InetAddress> addresses = new ArrayList<>();
        for (String ip : ips) {
            try {
                // Each stored entry is parsed on its own; an entry that fails is logged and
                // skipped, so the list may come back empty.
                addresses.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
                NetLog.warn("bad stored ip %s for %s", ip, host);
            }
        }
        return addresses;
    }
}
