/*
 * Deferred action that shows the unfollow dialog through the source listener's owner, using that
 * listener's fragment and data.
 */
package com.iqiyi.snap.ui.home.view;

class ForwardRunnable implements Runnable {
    final ForwardClickListener source;

    ForwardRunnable(ForwardClickListener source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.owner.showUnfollowDialog(source.fragment, source.data);
    }
}
