/*
 * Resolves hosts through the http dns server named in HttpDnsContext and keeps each non-empty
 * answer in memory, with no expiry, for as long as the process lives.
 */
package app.net.dns.cache;

import app.dns.resolver.HttpDnsClient;
import app.net.HttpDnsContext;
import common.dns.DnsResult;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asks the configured http dns server for a host and keeps each answer in memory.
 */
public class DefaultHttpDnsCache implements HttpDnsCache {
    private final Map<String, DnsResult> answers = new ConcurrentHashMap<>();

    @Override
    public DnsResult resolve(String host) throws IOException {
        DnsResult result = answers.get(host);
        if (result == null) {
            HttpDnsContext.ConnectionConfig config = HttpDnsContext.getInstance().config();
            // With no server set, a host that is not yet kept fails with an IOException.
            if (config.getHttpDnsServer() == null) {
                throw new IOException("no httpdns server");
            }
            result = new HttpDnsClient(config.getHttpDnsServer(), config.getHttpDnsHost()).lookupResult(host);
            if (result.getAddresses().isEmpty()) {
                // An empty answer is returned as null and is not kept, so the next call asks the
                // server again.
                return null;
            }
            answers.put(host, result);
        }
        return result;
    }
}
