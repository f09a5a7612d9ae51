/*
 * Pairs a key with its DownloadTask and the time it was started. The timestamp stays 0 until
 * completeTask sets it, and the manager treats 0 as not yet started when it checks for expiry.
 */
package app.download;

import app.net.download.DownloadTask;

public class DownloadEntry {
    private String key;
    private DownloadTask task;
    private long timestamp;

    protected DownloadEntry(String key, DownloadTask task){
        this.key = key;
        this.task = task;
        this.timestamp = 0L;
    }

    public static DownloadEntry create(String key, DownloadTask task) {
        return  new DownloadEntry(key, task);
    }

    public DownloadTask getTask() {
        return task;
    }

    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
