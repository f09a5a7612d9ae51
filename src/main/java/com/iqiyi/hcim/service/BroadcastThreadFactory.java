/*
 * Creates each thread it is asked for under one fixed name, marked as daemon.
 */
package com.iqiyi.hcim.service;

import java.util.concurrent.ThreadFactory;

class BroadcastThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "IMService-broadcast");
        // A running daemon thread does not keep the JVM alive when no other threads remain.
        t.setDaemon(true);
        return t;
    }
}
