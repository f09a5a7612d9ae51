package org.velreren.basecore.image.legacy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 正在执行的加载任务，key=url。At most 64 are kept; the eldest entry goes first.
 */
class PendingTaskMap extends LinkedHashMap<String, LoadTask> {

    final LegacyImageLoaderImpl loader;

    PendingTaskMap(LegacyImageLoaderImpl loader) {
        super();
        this.loader = loader;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, LoadTask> eldest) {
        return size() > 64;
    }
}
