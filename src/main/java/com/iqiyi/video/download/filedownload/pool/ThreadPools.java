package com.iqiyi.video.download.filedownload.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The thread groups file downloads run on: a download that may jump the queue gets a thread of its
 * own, serial downloads run one after another, every other one shares three threads.
 */
public class ThreadPools {
    public static final ThreadPoolExecutor EXCLUSIVE_EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    public static final ThreadPoolExecutor SERIAL_EXECUTOR = new ThreadPoolExecutor(1, 1,
            0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public static final ThreadPoolExecutor UNIVERSAL_EXECUTOR = new ThreadPoolExecutor(3, 3,
            0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
}
