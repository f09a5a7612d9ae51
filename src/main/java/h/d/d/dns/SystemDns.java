/*
 * Adapts the platform resolver, through OkHttp's Dns.SYSTEM, to DnsResolver.
 */
package h.d.d.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import common.dns.DnsResolver;
import common.dns.DnsResult;
import okhttp3.Dns;

public class SystemDns implements DnsResolver {
    @Override
    public DnsResult resolve(String host) throws UnknownHostException {
        List<InetAddress> addresses = lookup(host);
        // Tags results with type code 1; failures come up as UnknownHostException from Dns.SYSTEM.
        return new DnsResult(addresses, 1);
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return Dns.SYSTEM.lookup(host);
    }
}
