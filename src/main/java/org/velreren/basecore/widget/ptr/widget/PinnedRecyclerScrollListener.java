/*
 * Turns RecyclerView scroll callbacks into the first-visible position and visible count that the
 * pinned-section helper takes, the same two values AbsListView passes directly.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.support.v7.widget.RecyclerView;

import org.velreren.basecore.widget.util.recycler.RecyclerViewHelper;

class PinnedRecyclerScrollListener extends RecyclerView.OnScrollListener {
    final PinnedSectionRecyclerView recyclerView;

    PinnedRecyclerScrollListener(PinnedSectionRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // dx and dy are ignored. Both values are read again from the layout on every scroll event.
        int firstVisible = RecyclerViewHelper.findFirstVisibleItemPosition(view);
        int visibleCount = RecyclerViewHelper.getVisibleItemCount(view);
        this.recyclerView.pinnedHelper.onScroll(firstVisible, visibleCount);
    }
}
