/*
 * Drives the motion of a pull layout through its FlingLayout.Host. start() posts a frame runnable
 * that counts frames. At the top or bottom edge, the runnable derives a distance from the host's
 * acceleration and frame count and hands it to fling, which clamps it and starts a host animation.
 * Away from both edges, it sets offset 2 and re-posts itself every 16ms for up to 60 frames, then
 * resets the offset to 0.
 */
package com.iqiyi.snap.common.widget.pull.core;

import android.os.Handler;

import com.iqiyi.snap.common.widget.pull.core.anim.SinePulseInterpolator;
import com.iqiyi.snap.common.widget.pullview.layout.FlingLayout;

/**
 * 惯性滚动
 */

public class FlingScroller {

    /**
     * Bound to the Looper of the constructing thread, so construction needs a thread that has one.
     */
    Handler handler = new Handler();
    FlingRunnable flingRunnable = new FlingRunnable();

    /** 执行Scroller的布局 */
    protected FlingLayout.Host layout;

    public FlingScroller(FlingLayout.Host layout) {
        this.layout = layout;
    }

    /**
     * Clamps |to - from| to the range [minFlingDistance, 2 * maxFlingDistance], with the minimum
     * applied last so it wins on overlap. The clamped value is returned and also passed to
     * startAnimation. For example, from 0 to 300 with max 100 and min 50 gives 200.
     */
    public int fling(float from, float to) {
        int distance = (int) Math.abs(to - from);
        distance = Math.min(layout.getMaxFlingDistance() * 2, distance);
        distance = Math.max(layout.getMinFlingDistance(), distance);
        layout.startAnimation(0, 3, distance, new SinePulseInterpolator(), null, from, to, from);
        return distance;
    }

    public void start() {
        // Removing any pending frame first keeps a single chain of posts alive. Resetting the
        // count restarts the decay.
        stop();
        flingRunnable.resetFrames();
        handler.post(flingRunnable);
    }

    public void stop() {
        handler.removeCallbacks(flingRunnable);
    }

    class FlingRunnable implements Runnable {

        int frameCount = 0;

        public void resetFrames() {
            frameCount = 0;
        }

        @Override
        public void run() {
            frameCount++;
            if (layout.isAtTop()) {
                // The distance decays with frames: acceleration 300 gives sqrt(900)=30 on frame 1
                // and 15 on frame 4. A negative acceleration yields NaN, which fails the threshold
                // test and resets the offset to 0.
                float distance = (float) Math.sqrt(layout.getAcceleration() * 3f / (float) frameCount);
                distance = Math.min(layout.getMaxOffset(), distance);
                if (distance > layout.getThreshold()) {
                    float start = layout.getOffset();
                    fling(start, start + distance);
                } else {
                    layout.setOffset(0);
                }
                return;
            } else if (layout.isAtBottom()) {
                // Mirrors the top case with the signs flipped, so acceleration -300 on frame 1
                // gives -30.
                float distance = (float) -Math.sqrt(-layout.getAcceleration() * 3f / (float) frameCount);
                distance = -Math.min(layout.getMaxOffset(), -distance);
                if (-distance > layout.getThreshold()) {
                    float start = layout.getOffset();
                    fling(start, start + distance);
                } else {
                    layout.setOffset(0);
                }
                return;
            }
            // At 16ms apart, 60 frames is about 960ms before the offset resets.
            if (frameCount > 60) {
                layout.setOffset(0);
            } else {
                layout.setOffset(2);
                handler.postDelayed(this, 16);
            }
        }
    }
}
