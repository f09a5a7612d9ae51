package app.net;

import java.util.Map;

import app.net.cache.Cache;
import app.net.cache.CacheTimestamp;
import app.net.error.NetError;

/**
 * Encapsulates a parsed response or an error of a request.
 */
public class NetResponse<T> {

    /**
     * Parsed response, or null in the case of error.
     */
    public final T value;

    /**
     * 服务器端的缓存
     */
    public final Cache.CacheEntry cacheEntry;

    /**
     * Error details, if any.
     */
    public final NetError error;

    /**
     * Http response status code.
     */
    public final int statusCode;

    public final long receivedAt;

    /**
     * Set from the ttl argument on success. Error responses keep -1.
     */
    public long expiresAt = -1L;

    public String etag = null;

    public String contentType = null;

    public String statusText = null;

    public boolean intermediate = false;
    /** The url that answered, after redirects. */
    public String finalUrl;
    /** Extra values kept with the cache entry this response was read from. */
    public Map<String, String> extras;
    public boolean refreshed = false;


    /**
     * Creates a success response containing the parsed value with the given cache entry.
     */
    private NetResponse(
            T value, Cache.CacheEntry cacheEntry, int statusCode, long receivedAt, long ttl, String etag,
            String contentType, String statusText) {
        this.value = value;
        this.cacheEntry = cacheEntry;
        this.error = null;
        this.statusCode = statusCode;
        this.receivedAt = receivedAt;
        // The ttl value is stored as expiresAt as passed, without being added to receivedAt.
        this.expiresAt = ttl;
        this.etag = etag;
        this.contentType = contentType;
        this.statusText = statusText;
    }


    private NetResponse(NetError error, int statusCode, String statusText) {
        this.value = null;
        this.cacheEntry = null;
        this.error = error;
        this.statusCode = statusCode;
        // Error responses carry no value, no cache entry, no etag and no content type, and
        // receivedAt is 0.
        this.receivedAt = 0;
        this.statusText = statusText;
    }

    /**
     * Returns a failed response containing the given error and status code.
     */
    public static <T> NetResponse<T> ofError(NetError error, int statusCode) {
        return new NetResponse<T>(error, statusCode, null);
    }

    public static <T> NetResponse<T> ofError(NetError error, int statusCode, String statusText) {
        return new NetResponse<T>(error, statusCode, statusText);
    }

    /**
     * Returns a success response containing the parsed value with the given cache entry.
     *
     * @see Cache.CacheEntry
     */
    public static <T> NetResponse<T> of(
            T result, Cache.CacheEntry cacheEntry, int statusCode, long receivedAt, long ttl, String etag,
            String contentType, String statusText) {
        return new NetResponse<T>(result, cacheEntry, statusCode, receivedAt, ttl, etag,
                contentType, statusText);
    }

    /**
     * Copy a timestamp and inject into response.value
     *
     * @param timestamp timestamp to set on the value
     */
    public void setCacheTimestamp(long timestamp) {
        // Only values implementing CacheTimestamp are updated. A null value or any other type is
        // left alone.
        if (value != null && (value instanceof CacheTimestamp)) {
            if (NetLog.debug) {
                NetLog.logFormat("Response setCacheTimestame:" + timestamp);
            }
            ((CacheTimestamp) value).setCacheTimestamp(timestamp);
        }
    }

    /**
     * Returns whether this response is considered successful.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public boolean isSuccessful() {
        // Depends only on the error. A response built with of() counts as successful whatever its
        // statusCode.
        return error == null;
    }
}
