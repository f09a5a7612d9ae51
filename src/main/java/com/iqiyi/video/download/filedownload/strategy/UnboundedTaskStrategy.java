/*
 * Task strategy without a pool limit: isFull needs Integer.MAX_VALUE running tasks, and
 * canSchedule always returns false.
 */
package com.iqiyi.video.download.filedownload.strategy;

import org.velreren.video.module.download.exbean.DownloadInfo;

public class UnboundedTaskStrategy<T extends DownloadInfo> extends TaskStrategy {
    //用于判断线程池是否达上限
    @Override
    public boolean isFull() {
        return running != null && running.size() >= Integer.MAX_VALUE && accepting;
    }

    @Override
    public boolean isEmpty() {
        return running.size() == 0;
    }
    //用于判断等待的任务个数是否超过限制
    @Override
    public boolean canSchedule() {
        return false;
    }
}
