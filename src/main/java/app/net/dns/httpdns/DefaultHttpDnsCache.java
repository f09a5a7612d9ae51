/*
 * Keeps the address lists under the network key and host joined by "|", so key "k" and host
 * "a.example" use "k|a.example".
 */
package app.net.dns.httpdns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The http dns answers in memory, for as long as the process lives.
 */
public class DefaultHttpDnsCache implements DnsCacheStore {

    private final Map<String, List<String>> answers = new ConcurrentHashMap<>();

    @Override
    public void save(String key, String host, List<String> ips) {
        // Calls with a null argument are ignored, and lists are copied in and out so callers
        // cannot change what is kept.
        if (key != null && host != null && ips != null) {
            answers.put(key + "|" + host, new ArrayList<>(ips));
        }
    }

    @Override
    public List<String> load(String key, String host) {
        List<String> ips = answers.get(key + "|" + host);
        return ips == null ? null : new ArrayList<>(ips);
    }
}
