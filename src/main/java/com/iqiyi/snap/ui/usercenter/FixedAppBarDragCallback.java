/*
 * Decides whether an AppBarLayout can be dragged by hand, using a flag fixed at construction.
 */
package com.iqiyi.snap.ui.usercenter;

import android.support.design.widget.AppBarLayout;

class FixedAppBarDragCallback extends AppBarLayout.Behavior.DragCallback {

    final UserCenterFragment fragment;

    final boolean draggable;

    FixedAppBarDragCallback(UserCenterFragment fragment, boolean draggable) {
        this.fragment = fragment;
        this.draggable = draggable;
    }

    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return this.draggable;
    }
}
