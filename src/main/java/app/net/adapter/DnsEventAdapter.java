/*
 * Forwards DNS and connection events from the resolver to the ConnectionListener held by the
 * owning HttpClientBuilder, passing every argument through unchanged.
 * HttpClientBuilder.applyListeners installs it only when that listener is non-null. It reads
 * proxyCallback at each event rather than capturing it once, so whatever listener the builder
 * holds at that moment is the one called.
 */
package app.net.adapter;

import app.net.http.dns.event.ConnectionEventListener;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

class DnsEventAdapter implements ConnectionEventListener {
    /**
     * The builder is kept instead of the listener itself; each event dereferences proxyCallback
     * afresh.
     */
    final HttpClientBuilder clientBuilder;

    DnsEventAdapter(HttpClientBuilder httpClientBuilder) {
        this.clientBuilder = httpClientBuilder;
    }

    @Override // app.net.http.dns.event.ConnectionEventListener
    public void onFailure(String host, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception) {
        this.clientBuilder.proxyCallback.onFailure(host, inet6Address, inet4Address, exception);
    }

    @Override // app.net.http.dns.event.ConnectionEventListener
    public void onConnect(String host, InetSocketAddress inetSocketAddress, Proxy proxy) {
        this.clientBuilder.proxyCallback.onConnect(host, inetSocketAddress, proxy);
    }

    @Override // app.net.http.dns.event.ConnectionEventListener
    public void onConnected(String host, InetSocketAddress inetSocketAddress, Proxy proxy, String protocol) {
        this.clientBuilder.proxyCallback.onConnected(host, inetSocketAddress, proxy, protocol);
    }

    @Override // app.net.http.dns.event.ConnectionEventListener
    public void onConnectFailed(String host, InetSocketAddress inetSocketAddress, Proxy proxy, String protocol, IOException exception) {
        this.clientBuilder.proxyCallback.onConnectFailed(host, inetSocketAddress, proxy, protocol, exception);
    }

    /**
     * Fallback failures arrive on their own method, separate from onFailure, and are forwarded the
     * same way.
     */
    @Override // app.net.http.dns.event.ConnectionEventListener
    public void onFallbackFailure(String host, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception) {
        this.clientBuilder.proxyCallback.onFallbackFailure(host, inet6Address, inet4Address, exception);
    }
}
