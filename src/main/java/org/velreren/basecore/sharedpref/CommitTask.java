/*
 * Commits the wrapper's editor on the calling thread, then drops its latch from
 * SharedPrefWrapper.PendingCommits and releases anyone awaiting that latch.
 */
package org.velreren.basecore.sharedpref;

import java.util.concurrent.CountDownLatch;

class CommitTask implements Runnable {
    final SharedPrefWrapper wrapper;
    final CountDownLatch latch;

    CommitTask(SharedPrefWrapper wrapper, CountDownLatch latch) {
        this.wrapper = wrapper;
        this.latch = latch;
    }

    @Override
    public void run() {
        wrapper.editor.commit();
        // Removal comes before countDown, so a released waiter no longer finds this commit
        // pending.
        SharedPrefWrapper.PendingCommits.remove(latch);
        latch.countDown();
    }
}
