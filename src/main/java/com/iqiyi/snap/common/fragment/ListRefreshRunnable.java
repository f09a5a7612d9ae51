/*
 * Re-runs the fragment's loadData on its current item list, as a task that can be posted for
 * later.
 */
package com.iqiyi.snap.common.fragment;

class ListRefreshRunnable implements Runnable {

    final BaseRvFragment fragment;

    ListRefreshRunnable(BaseRvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData(fragment.items);
    }
}
