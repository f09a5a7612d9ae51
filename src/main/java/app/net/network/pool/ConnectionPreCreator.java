package app.net.network.pool;

import okhttp3.ConnectionPool;

/**
 * After a change of network, drops the pool's idle connections (they lead over the old network), so
 * the next calls connect afresh over the new one.
 */
public class ConnectionPreCreator {

    private final ConnectionPool pool;

    public ConnectionPreCreator(ConnectionPool pool) {
        this.pool = pool;
    }

    public void preCreateConnection() {
        if (pool != null) {
            pool.evictAll();
        }
    }
}
