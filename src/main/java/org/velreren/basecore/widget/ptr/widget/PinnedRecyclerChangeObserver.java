/*
 * Makes a PinnedSectionRecyclerView's pinnedHelper refresh when its adapter reports a full data
 * change. Item-range notifications keep RecyclerView's default, empty handling.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.support.v7.widget.RecyclerView;

class PinnedRecyclerChangeObserver extends RecyclerView.AdapterDataObserver {
    final PinnedSectionRecyclerView recyclerView;

    PinnedRecyclerChangeObserver(PinnedSectionRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.pinnedHelper.refresh();
    }
}
