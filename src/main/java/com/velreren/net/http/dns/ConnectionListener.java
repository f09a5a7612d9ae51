package com.velreren.net.http.dns;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Hears how the connections of the network library go: each try to connect, its end, and the
 * failures of the preferred (IPv6) and fallback (IPv4) addresses of a host.
 */
public interface ConnectionListener {

    void onFailure(String host, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception);

    void onConnect(String host, InetSocketAddress inetSocketAddress, Proxy proxy);

    void onConnected(String host, InetSocketAddress inetSocketAddress, Proxy proxy, String protocol);

    void onConnectFailed(String host, InetSocketAddress inetSocketAddress, Proxy proxy, String protocol, IOException exception);

    void onFallbackFailure(String host, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception);
}
