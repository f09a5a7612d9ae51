/*
 * Runnable that fires the close icon's click handler on the upload card this listener updates.
 */
package com.iqiyi.snap.ui.home.item;

class AutoCloseTask implements Runnable {
    final UploadProgressListener listener;

    AutoCloseTask(UploadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.itemView.iv_close.callOnClick();
    }
}
