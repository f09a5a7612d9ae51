/*
 * Creates daemon threads for the reader, named nexus-reader-1, nexus-reader-2 and so on, and logs
 * each name.
 */
package app.nexus;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import im.util.ImLog;

class ReaderThreadFactory implements ThreadFactory {

    final ConnectionReader reader;
    private final AtomicInteger counter;

    ReaderThreadFactory(ConnectionReader reader) {
        this.reader = reader;
        counter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        String threadName = "nexus-reader-" + counter.getAndIncrement();
        ImLog.logDebug("NexusReader newThread: " + threadName);
        Thread t = new Thread(r, threadName);
        // As daemon threads, reader threads never keep the JVM from exiting while they run.
        t.setDaemon(true);
        return t;
    }
}
