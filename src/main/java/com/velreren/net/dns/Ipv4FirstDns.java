/*
 * Resolves a host name through the system resolver for OkHttp and reorders the result so every
 * IPv4 address comes before every IPv6 one, so OkHttp tries IPv4 first.
 */
package com.velreren.net.dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public final class Ipv4FirstDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Null and empty names both fail before any lookup, with the same message.
        if (hostname == null || hostname.length() == 0) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {
                List<InetAddress> resultList = new ArrayList<>();
                InetAddress[] addresses = InetAddress.getAllByName(hostname);
                int count = addresses.length;

                for (int i = 0; i < count; ++i) {
                    InetAddress inetAddress = addresses[i];
                    // IPv4 addresses go to the front of the list so they are tried first
                    if (inetAddress instanceof Inet4Address) {
                        // Inserting at index 0 reverses the IPv4 order while IPv6 keeps resolver
                        // order: [A4, B6, C4] becomes [C4, A4, B6].
                        resultList.add(0, inetAddress);
                    } else {
                        resultList.add(inetAddress);
                    }
                }

                return resultList;
            } catch (NullPointerException npe) {
                // A null pointer from the platform lookup is reported as an unknown host, with the
                // original exception kept as the cause.
                UnknownHostException e = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                e.initCause(npe);
                throw e;
            }
        }
    }
}
