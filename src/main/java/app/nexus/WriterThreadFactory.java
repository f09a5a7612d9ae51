/*
 * Makes the writer pool's thread, named nexus-writer and marked daemon so it does not keep the JVM
 * alive.
 */
package app.nexus;

import java.util.concurrent.ThreadFactory;

class WriterThreadFactory implements ThreadFactory {
    final ConnectionWriter writer;

    WriterThreadFactory(ConnectionWriter writer) {
        this.writer = writer;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "nexus-writer");
        thread.setDaemon(true);
        return thread;
    }
}
