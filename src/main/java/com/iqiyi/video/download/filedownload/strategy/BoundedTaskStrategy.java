/*
 * Decides admission for a task pool bounded by config limits, using the inherited running and
 * pending collections and the accepting flag. The pool grows freely below min(4, maxParallel)
 * running tasks. Beyond that it grows only while pending work outweighs running work and running
 * stays under maxQueue. canSchedule returns the negation of that test.
 */
package com.iqiyi.video.download.filedownload.strategy;

import com.iqiyi.video.download.filedownload.config.DownloadConfig;
import org.velreren.video.module.download.exbean.DownloadInfo;

public class BoundedTaskStrategy<T extends DownloadInfo> extends TaskStrategy {
    private int maxParallel;   //定义了最大线程池的大小
    private int maxQueue;
    private int queueFactor;   //定义了返回条件中判断等待线程池数量的系数

    public BoundedTaskStrategy(DownloadConfig config) {
        maxParallel = config.getMaxParallel();
        maxQueue = config.getMaxQueue();
        queueFactor = config.getQueueFactor();
    }

    private int getQueueFactor() {
        return queueFactor;
    }

    private int getCappedParallel() {
        return Math.min(4, getMaxParallel());
    }

    private int getMaxQueue() {
        return maxQueue;
    }

    private int getMaxParallel() {
        return maxParallel;
    }
    //当前线程池是可拓展的
    private boolean hasCapacity() {
        // Example with queueFactor 2, maxParallel 8, maxQueue 6, 5 running and 6 pending: 5 is not
        // below 4, but 2×5=10 < 11 and 5 < 6, so capacity remains. At 6 running, the maxQueue
        // bound ends growth.
        int nParallel = running.size();
        //线程池size小于4或者小于最大线程池size
        return (nParallel < getCappedParallel()) ||
                ((getQueueFactor() * nParallel < running.size() + pending.size()) && nParallel < getMaxQueue());
    }
    //用于判断线程池是否达上限
    @Override
    public boolean isFull() {
        // Full means at least maxQueue running tasks while accepting is set; a null running
        // collection reports not full.
        return running != null && running.size() >= getMaxQueue() && accepting;
    }

    @Override
    public boolean isEmpty() {
        return running.size() == 0;
    }
    //用于判断等待的任务个数是否超过限制
    @Override
    public boolean canSchedule() {
        return !hasCapacity();
    }
}
