/*
 * Keeps handle entries keyed by mode, so a second entry with the same mode replaces the first; put
 * sets startTime to 300. drainAll returns a copy of the entries and empties the cache.
 */
package app.cache.store;

import video.effect.model.HandleEntry;

import java.util.HashMap;
import java.util.Map;

public class HandleCache {
    private Map<Integer, HandleEntry> handles = new HashMap<>();

    public HandleEntry remove(int key) {
        return this.handles.remove(key);
    }

    public Map<Integer, HandleEntry> drainAll() {
        Map<Integer, HandleEntry> snapshot = new HashMap<>(this.handles);
        this.handles.clear();
        return snapshot;
    }

    public void put(HandleEntry handle) {
        handle.startTime = 300;
        this.handles.put(handle.mode, handle);
    }
}
