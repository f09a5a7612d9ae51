package org.velreren.basecore.storage;

import java.io.File;

/**
 * One storage volume by its root path, with its free space read now or as last read.
 */
public class StorageInfo {

    public final String path;
    private long cachedFreeSpace = -1;

    public StorageInfo(String path) {
        this.path = path;
    }

    public long getFreeSpace() {
        cachedFreeSpace = new File(path).getUsableSpace();
        return cachedFreeSpace;
    }

    public long getCachedFreeSpace() {
        return cachedFreeSpace < 0 ? getFreeSpace() : cachedFreeSpace;
    }
}
