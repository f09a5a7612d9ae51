/*
 * Creates the single named daemon thread for IMService's init executor, so that thread does not
 * keep the JVM alive.
 */
package com.iqiyi.hcim.service;

import java.util.concurrent.ThreadFactory;

class ServiceThreadFactory implements ThreadFactory {
    final IMService service;

    ServiceThreadFactory(IMService service) {
        this.service = service;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "IMService-single");
        t.setDaemon(true);
        return t;
    }
}
