/*
 * Tells the fragment's adapter that itemCount items starting at positionStart changed, as a
 * postable task whose range is fixed at construction.
 */
package com.iqiyi.snap.common.fragment;

class NotifyRangeRunnable implements Runnable {

    final BaseRvFragment fragment;
    final int positionStart;
    final int itemCount;

    NotifyRangeRunnable(BaseRvFragment fragment, int positionStart, int itemCount) {
        this.fragment = fragment;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }

    @Override
    public void run() {

        // The notification is skipped entirely when isComputingLayout() returns true.
        if (!fragment.getRecyclerView().getView().isComputingLayout()) {
            // The -1 is passed as the change payload, so it reaches the payload list of
            // onBindViewHolder.
            fragment.adapter.notifyItemRangeChanged(positionStart, itemCount, -1);
        }
    }
}
