/*
 * Resolves host names through a cache held on the shared OkHttpNetwork. Entries are keyed by the
 * current network key from its key manager. On a miss it asks the manager's httpDnsCache and
 * stores the answer. The cache and key manager are built lazily on first use and are then shared
 * by every resolver that holds the same manager. Failures surface as UnknownHostException, with
 * any IOException kept as the cause.
 */
package app.dns.resolver;

import app.net.HttpRequest;
import h.d.d.dns.DnsCache;
import h.d.d.dns.NetworkKeyManager;

import app.net.NetLog;
import common.dns.DnsResolver;
import common.dns.DnsResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

class CachedDns implements DnsResolver {
    final OkHttpNetwork manager;
    final HttpRequest sink;

    CachedDns(OkHttpNetwork manager, HttpRequest sink) {
        this.manager = manager;
        this.sink = sink;
    }

    @Override
    public DnsResult resolve(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");

        // Double-checked creation under the manager's lock, so concurrent first lookups build only
        // one cache and key manager; keyManager is assigned before dnsCache, which is the field
        // being tested.
        if (manager.dnsCache == null) {
            synchronized (manager) {
                if (manager.dnsCache == null) {
                    manager.keyManager = new NetworkKeyManager(manager.context);
                    manager.dnsCache = new DnsCache(600);
                }
            }
        }

        // Lookups use the network key current at this moment, so entries stored under a different
        // key are not returned.
        DnsResult results = manager.dnsCache.get(manager.keyManager.getCurrentKey(), hostname, false);
        if (results == null) {
            try {
                results = manager.httpDnsCache.resolve(hostname);
            }catch (IOException e){
                UnknownHostException uhe = new UnknownHostException("httpdns lookup failed for " + hostname);
                uhe.initCause(e);
                throw uhe;
            }
            // A null answer and an IOException both end the lookup. Only non-null answers are
            // cached, under the key read again at this point.
            if (results == null) {
                throw new UnknownHostException("httpdns retry failed");
            }
            manager.dnsCache.put(manager.keyManager.getCurrentKey(), hostname, results);
        }

        //把地址记录日志里，方便排查一下问题
        if (NetLog.debugEnabled) {
            StringBuilder address;
            if (results.getAddresses().size() == 0){
                address = new StringBuilder("null");
            }
            else {
                address = new StringBuilder("" + results.getAddresses().get(0));
            }
            sink.logMarker("dns loop up ip:"+address);
        }
        return results;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return resolve(hostname).getAddresses();
    }

}
