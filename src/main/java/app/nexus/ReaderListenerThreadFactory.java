/*
 * Creates named daemon threads for tasks that run reader listeners.
 */
package app.nexus;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ReaderListenerThreadFactory implements ThreadFactory {

    final ConnectionReader reader;
    private final AtomicInteger counter;

    ReaderListenerThreadFactory(ConnectionReader reader) {
        this.reader = reader;
        counter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 1, so names run nexus-reader-listener-1, -2 and on, unique even
        // across threads.
        String threadName = "nexus-reader-listener-" + counter.getAndIncrement();
        Thread t = new Thread(r, threadName);
        // Daemon threads do not keep the JVM alive.
        t.setDaemon(true);
        return t;
    }
}
