/*
 * Relays RecyclerView scroll callbacks to a PullRecyclerView.ScrollListener, passing state changes
 * and dx/dy deltas through unchanged after the base handlers run. The scrollListener must be
 * non-null, since each callback calls it without a check.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

class ScrollListenerAdapter extends RecyclerView.OnScrollListener {
        final PullRecyclerView recyclerView;
        final PullRecyclerView.ScrollListener scrollListener;
        ScrollListenerAdapter(PullRecyclerView recyclerView,PullRecyclerView.ScrollListener scrollListener) {
            this.recyclerView = recyclerView;
            this.scrollListener = scrollListener;
        }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            this.scrollListener.onScrollStateChanged(recyclerView,newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            this.scrollListener.onScrolled(recyclerView,dx,dy);
        }
    }
