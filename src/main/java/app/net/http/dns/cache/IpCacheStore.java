package app.net.http.dns.cache;

import java.net.InetAddress;
import java.util.List;

/**
 * Hears the addresses that a lookup found for a host.
 */
public interface IpCacheStore {

    void store(List<InetAddress> addresses, String host);
}
