/*
 * Supplies a result for a host from what is already known locally; HttpDnsService answers it from
 * its caches alone.
 */
package h.d.d.dns;

import common.dns.DnsResult;

public interface DnsFallback {
    DnsResult resolveLocal(String host);
}
