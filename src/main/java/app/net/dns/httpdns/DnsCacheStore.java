package app.net.dns.httpdns;

import java.util.List;

/**
 * Keeps the http dns answers (addresses in text) per network key and host.
 */
public interface DnsCacheStore {

    void save(String key, String host, List<String> ips);

    List<String> load(String key, String host);
}
