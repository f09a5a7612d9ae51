/*
 * When run, sets the given tab strip's scrollState back to 0.
 */
package org.velreren.basecore.widget;

class ResetScrollRunnable implements Runnable {

    final PagerSlidingTabStrip strip;

    ResetScrollRunnable(final PagerSlidingTabStrip outer) {
        strip = outer;
    }

    @Override
    public void run() {
        strip.scrollState = 0;
    }
}
