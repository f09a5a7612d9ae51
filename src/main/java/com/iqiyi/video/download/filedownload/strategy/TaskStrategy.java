package com.iqiyi.video.download.filedownload.strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides when the download queue starts another task: running holds the tasks started, pending
 * the ones waiting; accepting is false once the queue takes no more.
 */
public abstract class TaskStrategy {
    protected final List<Object> running = new ArrayList<>();
    protected final List<Object> pending = new ArrayList<>();
    protected volatile boolean accepting = true;

    /** Whether the queue takes no further task. */
    public abstract boolean isFull();

    public abstract boolean isEmpty();

    /** True while no waiting task should start yet. */
    public abstract boolean canSchedule();

    public List<Object> getRunning() {
        return running;
    }

    public List<Object> getPending() {
        return pending;
    }
}
