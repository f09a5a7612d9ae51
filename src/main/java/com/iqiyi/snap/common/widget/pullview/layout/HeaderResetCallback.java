/*
 * Animation callback that returns the header to state 0. The state is set at the start and again
 * at the end, and then the optional completion callback's onRefresh runs once; frame updates are
 * ignored.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import com.iqiyi.snap.common.widget.pull.core.anim.AnimationCallback;
import com.iqiyi.snap.common.widget.pull.core.base.Refreshable;

class HeaderResetCallback implements AnimationCallback {

    final Refreshable completeCallback;
    final BaseHeaderView headerView;

    HeaderResetCallback(BaseHeaderView headerView, Refreshable complete) {
        this.headerView = headerView;
        this.completeCallback = complete;
    }

    @Override
    public void onAnimationEnd() {
        headerView.setState(0);
        if (completeCallback != null) {
            completeCallback.onRefresh();
        }
    }

    @Override
    public void onAnimationUpdate(float value) {
    }

    @Override
    public void onAnimationStart() {
        headerView.setState(0);
    }
}
