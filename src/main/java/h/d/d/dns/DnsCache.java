/*
 * Keeps DNS results per network and per host. An outer map, keyed by a network key, holds inner
 * maps from host name to a DnsCacheEntry, and each entry owns the timing rules. put creates any
 * missing level with putIfAbsent and stamps the entry with the elapsed-realtime clock. get and
 * isStale only read, so they never create entries.
 */
package h.d.d.dns;

import android.os.SystemClock;
import android.text.TextUtils;

import app.net.NetLog;
import common.dns.DnsResult;

import java.util.concurrent.ConcurrentHashMap;

public class DnsCache implements DnsCacheWriter {
    /**
     * Outer map from network key to host map, so a result stored under one network is not found
     * after the key changes.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, DnsCacheEntry>> cacheMap = new ConcurrentHashMap<>(2);
    private long ttl;

    public DnsCache(long ttl) {
        this.ttl = ttl;
    }

    public DnsResult get(String key, String host, boolean staled) {
        DnsResult dnsResult = null;
        // An empty or null key always misses, so lookups made while no network key is known return
        // null.
        if (!TextUtils.isEmpty(key)) {
            ConcurrentHashMap<String, DnsCacheEntry> byHost = this.cacheMap.get(key);
            if (byHost != null) {
                DnsCacheEntry dnsCacheEntry = byHost.get(host);
                dnsResult = dnsCacheEntry != null ? dnsCacheEntry.get(staled) : null;
            }
        }
        return dnsResult;
    }

    @Override
    public void put(String key, String host, DnsResult result) {
        NetLog.debug("update dnscache for %s, type = %s", host, result.type());
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(host)) {
            ConcurrentHashMap<String, DnsCacheEntry> byHost = this.cacheMap.get(key);
            if (byHost == null) {
                byHost = new ConcurrentHashMap<>();
                // If another thread inserted a map for this key first, putIfAbsent returns that
                // map and it is used, so concurrent writers share one map.
                ConcurrentHashMap<String, DnsCacheEntry> cm = this.cacheMap.putIfAbsent(key, byHost);
                if (cm != null) {
                    byHost = cm;
                }
            }

            DnsCacheEntry dnsCacheEntry = byHost.get(host);
            if (dnsCacheEntry == null) {
                dnsCacheEntry = new DnsCacheEntry(this.ttl);
                DnsCacheEntry entry = byHost.putIfAbsent(host, dnsCacheEntry);
                if (entry != null) {
                    dnsCacheEntry = entry;
                }
            }

            // Stamped with elapsedRealtime, the same clock DnsCacheEntry compares against, so
            // wall-clock changes don't affect expiry.
            dnsCacheEntry.set(SystemClock.elapsedRealtime(), result);
        }
    }

    public boolean isStale(String key, String host) {
        ConcurrentHashMap<String, DnsCacheEntry> byHost = this.cacheMap.get(key);
        if (byHost != null) {
            DnsCacheEntry entry = byHost.get(host);
            if (entry != null) {
                return entry.isStale();
            }
        }
        // A host with no entry reports not stale.
        return false;
    }
}
