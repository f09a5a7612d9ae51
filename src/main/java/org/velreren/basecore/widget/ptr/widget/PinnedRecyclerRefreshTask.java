/*
 * A Runnable that refreshes a PinnedSectionRecyclerView's pinnedHelper when it runs, and skips the
 * call if that helper is null by then.
 */
package org.velreren.basecore.widget.ptr.widget;

class PinnedRecyclerRefreshTask implements Runnable {
    final PinnedSectionRecyclerView recyclerView;

    PinnedRecyclerRefreshTask(PinnedSectionRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        if (this.recyclerView.pinnedHelper != null)
            this.recyclerView.pinnedHelper.refresh();
    }
}
