package app.net.http.dns;

import java.net.InetAddress;
import java.util.List;

/**
 * A resolver that answers with every address it has for a host (null or empty for none).
 */
public abstract class HttpDnsSource implements IpResolver {

    public abstract List<InetAddress> resolveAddresses(String host);

    @Override
    public String resolveIp(String host) {
        List<InetAddress> addresses = resolveAddresses(host);
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getHostAddress();
    }
}
