/*
 * Creates threads named from SharedPrefWrapper.threadName; the stored wrapper plays no part in
 * making them.
 */
package org.velreren.basecore.sharedpref;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final SharedPrefWrapper wrapper;

    NamedThreadFactory(SharedPrefWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The name is read at each call, so every thread gets the current value.
        return new Thread(r, SharedPrefWrapper.threadName);
    }
}
