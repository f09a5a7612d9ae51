/*
 * Resolves host names by delegating to the HttpDnsService singleton's resolveWithType with fixed
 * arguments; lookup returns just that result's address list, and the manager is held but not used.
 */
package app.dns.resolver;

import h.d.d.dns.HttpDnsService;
import common.dns.DnsResolver;
import common.dns.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

class LocalDns implements DnsResolver{
    final OkHttpNetwork manager;

    LocalDns(OkHttpNetwork manager) {
        this.manager = manager;
    }

    @Override
    public DnsResult resolve(String hostname) throws UnknownHostException {
      return HttpDnsService.getInstance().resolveWithType(hostname, 0, true);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return resolve(hostname).getAddresses();
    }
}
