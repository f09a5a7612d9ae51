package app.net.network.pool;

import com.velreren.share.util.NetworkType;

import app.net.NetLog;
import h.d.d.dns.NetworkChangeListener;

import okhttp3.ConnectionPool;

/**
 * On a change of network, closes the pool's idle connections: they lead over the old network.
 */
public class ConnectionPoolCleaner implements NetworkChangeListener {
    private final ConnectionPool pool;

    public ConnectionPoolCleaner(ConnectionPool pool) {
        this.pool = pool;
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        NetLog.info("network changed to %s, evict %d idle connections", networkType, pool.idleConnectionCount());
        pool.evictAll();
    }
}
