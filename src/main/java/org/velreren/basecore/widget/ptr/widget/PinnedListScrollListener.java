/*
 * Scroll listener for PinnedSectionListView. It passes each scroll event to the view's own
 * onScrollListener, if one is set, and then hands the visible positions to the view's
 * pinnedHelper.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.widget.AbsListView;

class PinnedListScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView listView;

    PinnedListScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.listView.onScrollListener != null) {
            this.listView.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Runs after the outer listener. pinnedHelper has no null check here, so it must exist
        // before the first scroll event.
        this.listView.pinnedHelper.onScroll(firstVisibleItem, visibleItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State changes reach only the outer listener; the helper is never told of them.
        if (this.listView.onScrollListener != null) {
            this.listView.onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
