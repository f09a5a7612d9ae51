/*
 * Lazily created process-wide holder of a string-to-string map; getUrl returns the mapped value,
 * or null when the key is absent.
 */
package org.velreren.basecore.widget.commonwebview.cache;

import java.util.HashMap;

public class OfflineUrlCache {
    private HashMap<String, String> urlMap;

    private static OfflineUrlCache instance;

    private OfflineUrlCache() {
        urlMap = new HashMap<>();
    }

    /**
     * The synchronized keyword stops concurrent first calls from building two instances.
     */
    public static synchronized OfflineUrlCache getInstance() {
        if (instance == null) {
            instance = new OfflineUrlCache();
        }
        return instance;
    }

    public String getUrl(String key) {
        return urlMap.get(key);
    }
}
