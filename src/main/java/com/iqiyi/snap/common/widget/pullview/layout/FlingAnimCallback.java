package com.iqiyi.snap.common.widget.pullview.layout;

import android.support.v4.view.ViewCompat;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.pull.core.anim.AnimationCallback;

/**
 * Wraps another callback, which may be null, and applies each animated value to the layout before
 * forwarding it.
 */
class FlingAnimCallback implements AnimationCallback {
    final AnimationCallback callback;
    final FlingLayout flingLayout;
    final int animId;

    FlingAnimCallback(FlingLayout flingLayout, AnimationCallback callback, int animId) {
        this.flingLayout = flingLayout;
        this.callback = callback;
        this.animId = animId;
    }

    @Override
    public void onAnimationEnd() {
        // only reset the scroll state if this animation is still the current one
        if (flingLayout.currentAnimId == animId) {
            flingLayout.setScrollState(0);
        }
        if (this.callback != null) {
            this.callback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationUpdate(float value) {
        Logger.logDebug("FlingLayout", "startAnim:onUpdate value = " + value);
        // Applied before the wrapped callback runs, so that callback sees the layout already at
        // the new value.
        flingLayout.applyAnimValue(value);
        ViewCompat.postInvalidateOnAnimation(flingLayout);
        if (this.callback != null) {
            this.callback.onAnimationUpdate(value);
        }
    }

    @Override
    public void onAnimationStart() {
        // The same id check as at the end: if a newer animation has started since, its scroll
        // state is left alone; otherwise the layout is flinging from here on.
        if (flingLayout.currentAnimId == animId) {
            flingLayout.setScrollState(FlingLayout.SCROLL_STATE_FLING);
        }
        if (this.callback != null) {
            this.callback.onAnimationStart();
        }
    }
}
