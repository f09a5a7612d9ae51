/*
 * Keeps the list content moving along with the header after a refresh starts while the header is
 * pulled away from its start. onBeginRefresh arms this behaviour. Each later position change then
 * scrolls the content by the positive offset delta and adds that delta to accumulatedScroll. It
 * disarms once the header is back at its start or the content has moved a full header height.
 */
package org.velreren.basecore.widget.ptr.widget;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrUIHandlerBase;

class PtrAutoScrollHandler extends PtrUIHandlerBase {
    final PtrSimpleLayout layout;
    private boolean pendingAutoScroll = false;
    private int accumulatedScroll = 0;

    PtrAutoScrollHandler(PtrSimpleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatusIndicator status) {
        if (this.layout.contentView == null || this.layout.headerView == null) {
            return;
        }
        // A delta is applied only while the position is between minus the load-more offset and
        // zero. For example, a delta of 12 at position -30 with a load-more offset of 80 scrolls
        // the content by 12.
        if (this.pendingAutoScroll && indicator.getCurrentPosition() <= 0 && indicator.getCurrentPosition() >= (-indicator.getOffsetToLoadMore()) && indicator.getOffsetDelta() > 0) {
            this.layout.scrollContentBy(indicator.getOffsetDelta());
            this.accumulatedScroll += indicator.getOffsetDelta();
        }
        if (indicator.isAtStart() || this.accumulatedScroll >= this.layout.headerView.getMeasuredHeight()) {
            this.pendingAutoScroll = false;
            this.accumulatedScroll = 0;
        }
    }

    @Override
    public void onBeginRefresh() {
        // Arms only when refresh is enabled and the header is below its start and not at it. The
        // running total starts again at zero.
        if (this.layout.isRefreshEnabled && this.layout.indicator.isBelowStart() && this.layout.indicator.isNotAtStart()) {
            this.pendingAutoScroll = true;
            this.accumulatedScroll = 0;
        }
    }
}
