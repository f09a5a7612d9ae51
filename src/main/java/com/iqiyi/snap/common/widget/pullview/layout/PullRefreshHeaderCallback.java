/*
 * Forwards each frame's animation value to the layout's current header listener through
 * onOffsetUpdate. At both start and end it resets that listener's offset to 0 and sets the
 * layout's headerAnim to null, so the layout stops referencing this animation once it has started.
 * The listener is fetched again on every call, and calls are skipped while it is null.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import com.iqiyi.snap.common.widget.pull.core.anim.AnimationCallback;
import com.iqiyi.snap.common.widget.pull.core.base.PullRefreshListener;

class PullRefreshHeaderCallback implements AnimationCallback {
    final PullRefreshLayout pullRefreshLayout;

    PullRefreshHeaderCallback(PullRefreshLayout pullRefreshLayout) {
        this.pullRefreshLayout = pullRefreshLayout;
    }

    @Override
    public void onAnimationEnd() {
        PullRefreshListener pullHandler = pullRefreshLayout.headerListener;
        if (pullHandler != null) {
            pullHandler.setOffset(0);
        }
        pullRefreshLayout.headerAnim = null;
    }

    @Override
    public void onAnimationUpdate(float value) {
        PullRefreshListener pullHandler = pullRefreshLayout.headerListener;
        if (pullHandler != null) {
            pullHandler.onOffsetUpdate(value);
        }
    }

    @Override
    public void onAnimationStart() {
        PullRefreshListener pullHandler = pullRefreshLayout.headerListener;
        if (pullHandler != null) {
            pullHandler.setOffset(0);
        }
        pullRefreshLayout.headerAnim = null;
    }
}
