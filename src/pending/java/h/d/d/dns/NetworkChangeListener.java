package h.d.d.dns;

import app.net.network.Ipv6Support.NetworkType;

/**
 * HttpDnsService uses this to switch network key and prefetch on connectivity changes.
 */
public interface NetworkChangeListener {
    void onNetworkChanged(NetworkType networkType);
}
