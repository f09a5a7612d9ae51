package app.dns.stats;

import android.os.SystemClock;

import app.net.NetLog;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;

/**
 * Watches the connection pool around each call: logs its size when a call ends, and when more idle
 * connections are kept than poolSize allows, or none was used for idleTimeout ms, closes the idle ones.
 */
public class PoolEventListener extends EventListener {
    private static volatile long lastUsed = SystemClock.elapsedRealtime();
    private final ConnectionPool pool;
    private final int poolSize;
    private final long idleTimeout;

    public PoolEventListener(ConnectionPool pool, int poolSize, long idleTimeout) {
        this.pool = pool;
        this.poolSize = poolSize;
        this.idleTimeout = idleTimeout;
    }

    @Override
    public void callStart(Call call) {
        long now = SystemClock.elapsedRealtime();
        if (idleTimeout > 0 && now - lastUsed > idleTimeout && pool.idleConnectionCount() > 0) {
            NetLog.info("pool idle for %d ms, evict %d connections", now - lastUsed, pool.idleConnectionCount());
            pool.evictAll();
        }
        lastUsed = now;
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        lastUsed = SystemClock.elapsedRealtime();
        if (poolSize > 0 && pool.idleConnectionCount() > poolSize) {
            NetLog.info("pool keeps %d idle connections, over %d: evict", pool.idleConnectionCount(), poolSize);
            pool.evictAll();
        }
    }

    @Override
    public void callEnd(Call call) {
        NetLog.debug("pool connections=%d idle=%d", pool.connectionCount(), pool.idleConnectionCount());
    }
}
