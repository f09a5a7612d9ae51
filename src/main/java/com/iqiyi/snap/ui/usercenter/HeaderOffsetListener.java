/*
 * Overrides only onHeaderMoving, so every other refresh callback keeps
 * SimpleMultiPurposeListener's own behaviour.
 */
package com.iqiyi.snap.ui.usercenter;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Applies the refresh layout's moving offset to the owner's header margin.
 */
class HeaderOffsetListener extends SimpleMultiPurposeListener {
    final UserCenterFragment owner;

    HeaderOffsetListener(UserCenterFragment owner) { this.owner = owner; }

    @Override
    public void onHeaderMoving(RefreshHeader header,
                  boolean isDragging, float percent,
                  int offset, int headerHeight, int extendHeight) {
        // Only the offset is used, whether dragging or not; percent and the header heights are
        // ignored.
        owner.setHeaderTopMargin(offset);
    }
}
