/*
 * Creates the executor's worker threads, each named MessageDelivery_singlePool, at priority
 * MIN_PRIORITY + 3, which is 4, one below normal.
 */
package messagedelivery.core;

import java.util.concurrent.ThreadFactory;

class DeliveryThreadFactory implements ThreadFactory {
    final MessageDelivery owner;

    DeliveryThreadFactory(MessageDelivery messageDelivery) {
        owner = messageDelivery;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "MessageDelivery_singlePool");
        thread.setPriority(Thread.MIN_PRIORITY + 3);
        return thread;
    }
}
