/*
 * Wraps a private map from integer keys to arbitrary objects.
 */
package app.cache.store;

import java.util.HashMap;
import java.util.Map;

public class ObjectCache {
    private Map<Integer, Object> cache = new HashMap<>();
}
