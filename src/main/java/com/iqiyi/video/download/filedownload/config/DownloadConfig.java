package com.iqiyi.video.download.filedownload.config;

/** The limits of the download queue: downloads run at once, running ones at most, and the backlog factor. */
public class DownloadConfig {
    private final int maxParallel;
    private final int maxQueue;
    private final int queueFactor;

    public DownloadConfig(int maxParallel, int maxQueue, int queueFactor) {
        this.maxParallel = maxParallel;
        this.maxQueue = maxQueue;
        this.queueFactor = queueFactor;
    }

    public int getMaxParallel() {
        return maxParallel;
    }

    public int getMaxQueue() {
        return maxQueue;
    }

    public int getQueueFactor() {
        return queueFactor;
    }
}
