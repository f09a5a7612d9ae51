/*
 * Callback that receives the network type after a change; HttpDnsService implements it.
 */
package h.d.d.dns;

import com.velreren.share.util.NetworkType;

public interface NetworkChangeListener {
    void onNetworkChanged(NetworkType networkType);
}
