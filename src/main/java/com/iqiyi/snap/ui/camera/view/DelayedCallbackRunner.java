/*
 * Runnable that calls showDeleteConfirm on the controller of a TagClickListener, passing that
 * listener's data.
 */
package com.iqiyi.snap.ui.camera.view;

class DelayedCallbackRunner implements Runnable {
    DelayedCallbackRunner(TagClickListener listener)
    {
        this.listener = listener;
    }

    public void run() {
        this.listener.owner.showDeleteConfirm(listener.data);
    }

    final TagClickListener listener;
}
