/*
 * Deprecated concrete builder handed out by obtain from a synchronized pool that holds up to two
 * builders. Its url and host setters return PooledBuilder for chaining.
 */
package org.velreren.android.pingback.builder;

import android.support.v4.util.Pools.SynchronizedPool;

@SuppressWarnings("deprecation")
@Deprecated
public final class PooledBuilder extends LegacyPingbackBuilder {

    private static final SynchronizedPool<PooledBuilder> pool = new SynchronizedPool<>(2);

    private PooledBuilder() {}

    /**
     * A null from pool.acquire() means a new builder is made. reset runs in both cases.
     */
    public static PooledBuilder obtain() {
        PooledBuilder b = pool.acquire();
        if (b == null) b = new PooledBuilder();
        b.reset();
        return b;
    }

    public PooledBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public PooledBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * Restores pooled defaults: retry count 3, delay 0 and default params on. highPriority,
     * compress and netSecurity are off. url, host, params and bizKey are left as they were.
     */
    @Override
    protected void reset() {
        super.reset();
        enabled = true;
        addDefaultParams = true;
        highPriority = false;
        retryCount = 3;
        delayMillis = 0;

        compress = false;
        netSecurity = false;
    }
}
