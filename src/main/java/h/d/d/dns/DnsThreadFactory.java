/*
 * Creates the threads for TimeoutDnsResolver's own pool, naming them TimeoutDns#1, TimeoutDns#2
 * and so on from an atomic counter.
 */
package h.d.d.dns;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DnsThreadFactory implements ThreadFactory {
    AtomicInteger threadCounter;
    final TimeoutDnsResolver owner;

    DnsThreadFactory(TimeoutDnsResolver owner) {
        this.owner = owner;
        this.threadCounter = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet keeps names unique when threads are created concurrently.
        return new Thread(r, "TimeoutDns#" + this.threadCounter.incrementAndGet());
    }
}
