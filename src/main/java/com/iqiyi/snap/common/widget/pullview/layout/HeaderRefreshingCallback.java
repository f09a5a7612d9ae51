/*
 * Animation callback that acts only at the end, where it puts the header into state 3; start and
 * per-frame updates do nothing.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import com.iqiyi.snap.common.widget.pull.core.anim.AnimationCallback;

class HeaderRefreshingCallback implements AnimationCallback {


    final BaseHeaderView headerView;

    HeaderRefreshingCallback(BaseHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onAnimationEnd() {
        headerView.setState(3);
    }

    @Override
    public void onAnimationUpdate(float value) {
    }

    @Override
    public void onAnimationStart() {
    }
}
