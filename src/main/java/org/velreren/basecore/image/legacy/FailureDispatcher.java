/*
 * BitmapFetchCallback.onFailure posts this to the main handler, which reports the failure to its
 * listener as error code -1.
 */
package org.velreren.basecore.image.legacy;

class FailureDispatcher implements Runnable {
    final BitmapFetchCallback target;

    FailureDispatcher(BitmapFetchCallback target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.listener.onError(-1);
    }
}
