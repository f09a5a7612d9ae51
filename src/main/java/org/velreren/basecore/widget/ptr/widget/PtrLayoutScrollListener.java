/*
 * Reacts to offset and layout callbacks from a PtrSimpleLayout's content. A zero offset, with
 * auto-scroll on and auto-loading allowed, animates the layout to just past the load-more offset.
 * A layout change while the list is at the bottom calls loadMore, but only if the last visible
 * position differs from lastLoadMorePosition and loading has not begun. Both callbacks do nothing
 * while the content is empty.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.view.View;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.ViewOffsetCallback;

class PtrLayoutScrollListener implements ViewOffsetCallback {
    final PtrSimpleLayout layout;

    PtrLayoutScrollListener(PtrSimpleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onOffsetChanged(View child, int offset) {
        if (this.layout.isContentEmpty()) {
            return;
        }
        if (this.layout.isRefreshEnabled && this.layout.headerView != null && offset == 0) {
            if (this.layout.autoScrollEnabled && this.layout.canAutoLoad()) {
                // The animation runs only when refreshOffset does not exceed the indicator's
                // refresh offset. For example, 120 and 100 give a distance of 20, which passes.
                int distance = this.layout.indicator.getOffsetToRefresh() - this.layout.refreshOffset;
                if (distance >= 0) {
                    // The target is one beyond minus the load-more offset, so an offset of 80
                    // gives -81. The duration argument is 200.
                    this.layout.animateScrollTo(-this.layout.indicator.getOffsetToLoadMore() - 1, 200);
                }
            }
        }
    }

    @Override
    public void onLayoutChanged(View child, int layoutHeight, int layoutWidth, int id) {
        if (this.layout.isContentEmpty() || !this.layout.isRefreshEnabled || !this.layout.isLoadMoreEnabled || this.layout.headerView == null) {
            return;
        }
        if (this.layout.getLastVisiblePosition() != this.layout.lastLoadMorePosition && this.layout.isAtBottom()) {
            // Statuses ordered before PTR_STATUS_LOADING let loadMore run. Loading, or any status
            // after it, blocks another call.
            if (this.layout.status.ordinal() < PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_LOADING.ordinal()) {
                this.layout.loadMore();
                this.layout.lastLoadMorePosition = (layoutHeight + layoutWidth) - 1;
            }
        }
    }
}
