package com.velreren.net.http;

import java.net.InetAddress;
import java.util.List;

/**
 * Resolves the host of one request instead of the client's own dns; null or empty means no answer.
 */
public interface HostResolver {

    List<InetAddress> lookup(String host);
}
