package app.net.network.pool;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

/**
 * OkHttp's pools that the network warms up again after the http dns changed its answers, with the hosts
 * each one keeps connections for. OkHttp's ConnectionPool can't be extended, so the marks live here.
 */
public class QYConnectionPool {
    private static final Map<ConnectionPool, Set<String>> pools = Collections.synchronizedMap(new WeakHashMap<ConnectionPool, Set<String>>());

    public static ConnectionPool create(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        ConnectionPool pool = new ConnectionPool(maxIdleConnections, keepAliveDuration, timeUnit);
        pools.put(pool, null);
        return pool;
    }

    public static boolean isPreCreating(ConnectionPool pool) {
        return pools.containsKey(pool);
    }

    public static void setHostWhiteList(ConnectionPool pool, Set<String> hosts) {
        if (isPreCreating(pool)) {
            pools.put(pool, hosts);
        }
    }

    public static Set<String> getHostWhiteList(ConnectionPool pool) {
        return pools.get(pool);
    }
}
