package app.net.dns.cache;

import common.dns.DnsResult;

import java.io.IOException;

/**
 * Answers a host's addresses from the http dns service, keeping what it learnt.
 */
public interface HttpDnsCache {
    DnsResult resolve(String host) throws IOException;
}
