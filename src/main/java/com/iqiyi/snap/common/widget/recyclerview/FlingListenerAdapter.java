/*
 * Forwards pull-gesture events from a FlingLayout to a PullRecyclerView.ScrollListener: offset
 * changes go to onPullOffset and state changes go to onPullState. The scrollListener must be
 * non-null, because both callbacks call it without checking.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import com.iqiyi.snap.common.widget.pullview.layout.FlingLayout;

class FlingListenerAdapter implements FlingLayout.FlingListener {
    final PullRecyclerView recyclerView;

    final PullRecyclerView.ScrollListener scrollListener;
    FlingListenerAdapter(PullRecyclerView recyclerView,PullRecyclerView.ScrollListener scrollListener) {
            this.recyclerView = recyclerView;
            this.scrollListener = scrollListener;
        }
        @Override
        public void onOffsetChanged(FlingLayout layout, float offset) {
            this.scrollListener.onPullOffset(offset);
        }

        @Override
        public void onStateChanged(FlingLayout layout, int state) {
            this.scrollListener.onPullState(state);
        }
    }
