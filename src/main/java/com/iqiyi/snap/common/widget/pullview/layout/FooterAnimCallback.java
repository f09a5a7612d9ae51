/*
 * Moves the pullable child along with a footer animation. On each frame it shifts the child by how
 * far the pull layout's move position has changed since the previous frame, and lastOffset holds
 * that previous position. The footer state is set to 0 at both start and end, and the optional
 * completion callback runs after the end.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import com.iqiyi.snap.common.widget.pull.core.anim.AnimationCallback;
import com.iqiyi.snap.common.widget.pull.core.base.PullChild;
import com.iqiyi.snap.common.widget.pull.core.base.Refreshable;

class FooterAnimCallback implements AnimationCallback {

    final Refreshable completeCallback;
    final BaseFooterView footerView;
    final float startOffset;
    float lastOffset;

    FooterAnimCallback(BaseFooterView footerView, float startOffset, Refreshable completeCallback) {
        this.footerView = footerView;
        this.startOffset = startOffset;
        this.completeCallback = completeCallback;
        lastOffset = startOffset;
    }

    @Override
    public void onAnimationEnd() {
        footerView.setState(0);
        if (completeCallback != null) {
            completeCallback.onRefresh();
        }
    }

    @Override
    public void onAnimationUpdate(float value) {
        // The animation value is ignored here; the position is read back from the layout so the
        // child follows wherever the layout has got to. Example: last 120, now 90 gives
        // setOffset(-30).
        float off = footerView.pullLayout.getMoveP();
        final PullChild pullChild = footerView.pullLayout.getPullable();
        if (pullChild != null) {
            // move the pullable child by the delta since the last update
            pullChild.setOffset((int) (off - lastOffset));
        }
        lastOffset = off;
    }

    @Override
    public void onAnimationStart() {
        footerView.setState(0);
    }
}
