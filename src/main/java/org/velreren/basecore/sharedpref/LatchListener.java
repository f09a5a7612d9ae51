/*
 * Pairs a SharedPrefWrapper with a CountDownLatch behind the Listener interface, declaring no
 * methods of its own.
 */
package org.velreren.basecore.sharedpref;

import java.util.concurrent.CountDownLatch;

import org.velreren.basecore.listener.Listener;

class LatchListener implements Listener {
    final SharedPrefWrapper wrapper;
    final CountDownLatch latch;

    LatchListener(SharedPrefWrapper wrapper, CountDownLatch latch) {
        this.wrapper = wrapper;
        this.latch = latch;
    }
}
