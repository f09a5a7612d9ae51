package app.net.http.dns;

/**
 * Answers a host with one address in text, or null to leave the host to the next resolver.
 */
public interface IpResolver {

    String resolveIp(String host);
}
