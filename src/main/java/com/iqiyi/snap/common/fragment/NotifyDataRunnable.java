/*
 * Tells the fragment's adapter that all of its data changed, as a task that can be posted for
 * later.
 */
package com.iqiyi.snap.common.fragment;

class NotifyDataRunnable implements Runnable {

    final BaseRvFragment fragment;

    NotifyDataRunnable(BaseRvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
