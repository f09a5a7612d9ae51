/*
 * Insertion-ordered map of start times for LoadTracker; any put that brings the size to 1000
 * evicts the oldest entry, so at most 999 remain.
 */
package org.velreren.basecore.image;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录当前正在加载的请求，key=url的md5，value=startTime
 */
class BoundedTimestampMap extends LinkedHashMap<String, Long> {

    final LoadTracker tracker;

    BoundedTimestampMap(LoadTracker tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() >= 1000;
    }
}
