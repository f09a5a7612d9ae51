/*
 * Stores filters by x after setting startTime to y + 50; a filter with an existing x replaces the
 * old one.
 */
package app.cache.store;

import video.effect.model.Filter;

import java.util.HashMap;
import java.util.Map;

public class TileCache {
    private Map<Integer, Filter> tiles = new HashMap<>();

    public void put(Filter filter) {
        filter.startTime = 50 + filter.y;
        this.tiles.put(filter.x, filter);
    }
}
