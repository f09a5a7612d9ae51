package app.net.cache;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The network library's response cache, keyed by a request's cache key.
 */
public interface Cache {

    void initialize();

    /** The entry under key, or null; text entries (for string/json parsers) when text is true. */
    CacheEntry get(String key, boolean text);

    void put(String key, CacheEntry entry);

    void remove(String key);

    /**
     * One cached answer: its body (in memory, or a stream to read it from), headers and the server's date.
     */
    class CacheEntry {
        public byte[] data;
        public InputStream dataSource;
        public String dataSourceInfo;
        public Map<String, String> headers = Collections.emptyMap();
        public Map<String, List<String>> multiHeaders;
        public Map<String, List<String>> allHeaders;
        public Map<String, String> extras;
        public long serverDate;

        /** Whether the entry is older than maxAge ms (the request's cache time). */
        public boolean isExpired(long maxAge) {
            return System.currentTimeMillis() - serverDate > maxAge;
        }
    }
}
