package com.iqiyi.snap.ui.usercenter;

import com.scwang.smartrefresh.layout.d.g_2;

/**
 * Applies the refresh layout's moving offset to the owner's header margin.
 */
class HeaderOffsetListener extends g_2 {
    final UserCenterFragment owner;

    HeaderOffsetListener(UserCenterFragment owner) { this.owner = owner; }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.g_2 header,
                  boolean isDragging, float percent,
                  int offset, int headerHeight, int extendHeight) {
        owner.setHeaderTopMargin(offset);
    }
}
