/*
 * Shows a toast of the stored string resource in the fragment's host context each time it runs, so
 * a message can be queued as a Runnable and shown later.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.common.widget.ReflectiveToast;

class FeedDetailToastTask implements Runnable {
    final FeedDetailFragment fragment;
    final int messageResId;

    FeedDetailToastTask(FeedDetailFragment fragment, int messageResId) {
        this.fragment = fragment;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        ReflectiveToast.makeToast(this.fragment.getHostContext(), this.messageResId).show();
    }
}
