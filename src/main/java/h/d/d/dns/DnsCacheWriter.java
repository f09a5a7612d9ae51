/*
 * Write side of a DNS cache, storing a host's result under a network key.
 */
package h.d.d.dns;

import common.dns.DnsResult;

public interface DnsCacheWriter {
    void put(String key, String host, DnsResult result);
}
