/*
 * Forwards each frame's animation value to the layout's current footer handler through
 * onOffsetUpdate. At both start and end it resets that handler's offset to 0 and clears the
 * layout's footerAnim reference, so the layout drops this animation as soon as it begins. The
 * handler is re-read from the layout on every call, and a null handler is skipped.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import com.iqiyi.snap.common.widget.pull.core.anim.AnimationCallback;
import com.iqiyi.snap.common.widget.pull.core.base.PullHandler;

class PullRefreshFooterCallback implements AnimationCallback {
    final PullRefreshLayout pullRefreshLayout;

    PullRefreshFooterCallback(PullRefreshLayout pullRefreshLayout) {
        this.pullRefreshLayout = pullRefreshLayout;
    }


    @Override
    public void onAnimationEnd() {
        PullHandler pullHandler = pullRefreshLayout.footerHandler;
        if (pullHandler != null) {
            pullHandler.setOffset(0);
        }
        pullRefreshLayout.footerAnim = null;
    }

    @Override
    public void onAnimationUpdate(float value) {
        PullHandler pullHandler = pullRefreshLayout.footerHandler;
        if (pullHandler != null) {
            pullHandler.onOffsetUpdate(value);
        }
    }

    @Override
    public void onAnimationStart() {
        PullHandler pullHandler = pullRefreshLayout.footerHandler;
        if (pullHandler != null) {
            pullHandler.setOffset(0);
        }
        pullRefreshLayout.footerAnim = null;
    }
}
