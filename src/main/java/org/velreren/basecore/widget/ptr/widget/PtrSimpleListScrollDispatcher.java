/*
 * Sends each AbsListView scroll event of a PtrSimpleListView to several listeners. Every callback
 * goes first to the single scrollListener, if one is set, and then to each entry of
 * scrollListeners in iteration order. A null listener or a null list is skipped.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.widget.AbsListView;

class PtrSimpleListScrollDispatcher implements AbsListView.OnScrollListener {
    final PtrSimpleListView listView;

    PtrSimpleListScrollDispatcher(PtrSimpleListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.listView.scrollListener != null) {
            this.listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The list is read from the view at call time, so listeners added to it receive the events
        // that follow.
        if (this.listView.scrollListeners != null)
            for (AbsListView.OnScrollListener listener : this.listView.scrollListeners)
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State changes are delivered in the same order as scroll events.
        if (this.listView.scrollListener != null) {
            this.listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (this.listView.scrollListeners != null)
            for (AbsListView.OnScrollListener listener : this.listView.scrollListeners)
                listener.onScrollStateChanged(view, scrollState);
    }
}
