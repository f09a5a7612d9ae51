package app.net.adapter;

import app.core.http.dns.HttpDnsSource;

import com.velreren.net.api.HostResolver;

import java.net.InetAddress;
import java.util.List;

/**
 * Resolution is delegated to the caller's HostResolver, and its list is returned unchanged.
 */
class DnsResolverAdapter extends HttpDnsSource {
    final HostResolver resolver;
    final HttpStackAdapter stackAdapter;

    DnsResolverAdapter(HttpStackAdapter httpStackAdapter, HostResolver hostResolver) {
        this.stackAdapter = httpStackAdapter;
        this.resolver = hostResolver;
    }

    @Override // app.core.http.dns.HttpDnsSource
    public List<InetAddress> resolve(String host) {
        return this.resolver.lookup(host);
    }
}
