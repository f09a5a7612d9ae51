/*
 * Acts as the resolver's IP cache store without storing anything itself: each resolved address
 * list and its host are handed to the builder's DnsResultListener.
 */
package app.net.adapter;

import app.net.http.dns.cache.IpCacheStore;

import java.net.InetAddress;
import java.util.List;

class DnsResultAdapter implements IpCacheStore {
    final HttpClientBuilder clientBuilder;

    DnsResultAdapter(HttpClientBuilder httpClientBuilder) {
        this.clientBuilder = httpClientBuilder;
    }

    @Override
    public void store(List<InetAddress> addresses, String host) {
        this.clientBuilder.dnsCallback.onResult(addresses, host);
    }
}
