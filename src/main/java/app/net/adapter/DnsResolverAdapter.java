/*
 * Lets a caller-supplied HostResolver act as the stack's DNS source: each host lookup goes
 * straight to the resolver, and its address list is returned as is.
 */
package app.net.adapter;

import app.net.http.dns.HttpDnsSource;

import com.velreren.net.http.HostResolver;

import java.net.InetAddress;
import java.util.List;

class DnsResolverAdapter extends HttpDnsSource {
    final HostResolver resolver;
    final HttpStackAdapter stackAdapter;

    DnsResolverAdapter(HttpStackAdapter httpStackAdapter, HostResolver hostResolver) {
        this.stackAdapter = httpStackAdapter;
        this.resolver = hostResolver;
    }

    @Override // app.net.http.dns.HttpDnsSource
    public List<InetAddress> resolveAddresses(String host) {
        return this.resolver.lookup(host);
    }
}
