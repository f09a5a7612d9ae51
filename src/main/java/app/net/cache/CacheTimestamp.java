package app.net.cache;

/**
 * A parsed value that wants to know when its cached copy was stored.
 */
public interface CacheTimestamp {

    void setCacheTimestamp(long timestamp);
}
