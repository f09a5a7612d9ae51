/*
 * Lazily created singleton holding two HashMaps keyed by string, one of open file streams and one
 * of strings. Both maps are handed out directly for callers to fill and read.
 */
package org.velreren.basecore.widget.commonwebview.offline;

import java.io.FileInputStream;
import java.util.HashMap;

public class OfflineResourceCache {
    private HashMap<String, FileInputStream> streams;
    private HashMap<String, String> urls;

    /**
     * The volatile modifier lets the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile OfflineResourceCache instance;

    private OfflineResourceCache() {
        streams = new HashMap<>();
        urls = new HashMap<>();
    }

    public static OfflineResourceCache getInstance() {
        if (instance == null) {
            synchronized (OfflineResourceCache.class) {
                if (instance == null) {
                    instance = new OfflineResourceCache();
                }
            }
        }
        return instance;
    }

    public HashMap<String, FileInputStream> getStreams() {
        return streams;
    }

    public HashMap<String, String> getUrls() {
        return urls;
    }
}
