package common.dns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Addresses that one lookup found for a host, with the kind of lookup that found them
 * (1 system resolver, 2 http dns, 3 the hybrid resolver's primary, 4 public dns).
 */
public class DnsResult {

    private final List<InetAddress> addresses;
    private final int type;

    public DnsResult(List<InetAddress> addresses, int type) {
        this.addresses = addresses != null ? addresses : new ArrayList<InetAddress>();
        this.type = type;
    }

    public List<InetAddress> addresses() {
        return addresses;
    }

    public List<InetAddress> getAddresses() {
        return addresses;
    }

    public int type() {
        return type;
    }

    @Override
    public String toString() {
        return "DnsResult{type=" + type + ", addresses=" + addresses + "}";
    }
}
