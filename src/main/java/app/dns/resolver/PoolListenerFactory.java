/*
 * Creates a new PoolEventListener for each OkHttp call, built on the shared connection pool plus
 * the pool size and idle timeout read from the connection config at the moment the call starts.
 */
package app.dns.resolver;

import app.dns.stats.PoolEventListener;
import app.net.HttpDnsContext.ConnectionConfig;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;

class PoolListenerFactory implements EventListener.Factory {
    final OkHttpNetwork manager;
    final ConnectionPool pool;
    final ConnectionConfig config;

    PoolListenerFactory(OkHttpNetwork manager, ConnectionPool pool, ConnectionConfig config) {
        this.manager = manager;
        this.pool = pool;
        this.config = config;
    }

    @Override
    public EventListener create(Call call) {
        return new PoolEventListener(this.pool, this.config.getPoolSize(), this.config.getIdleTimeout());
    }

}
