package com.velreren.net.http.dns;

import java.net.InetAddress;
import java.util.List;

/**
 * Hears the addresses each dns lookup of the network library found.
 */
public interface DnsResultListener {

    void onResult(List<InetAddress> addresses, String host);
}
