/*
 * A ValueAnimator that also draws its own frames: draw does nothing and returns false until the
 * animator has started, and once started with an empty particle array it invalidates the held view
 * and returns true.
 */
package com.velreren.animation.explosion;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 爆炸动画实现
 * 
 */
public class ExplosionAnimator extends ValueAnimator {

    private static final Interpolator interpolator = new AccelerateInterpolator(0.6f);

    private static final float minRadius  = Dp.toPx(5);
    private static final float maxRadius  = Dp.toPx(20);
    private static final float minDistance = Dp.toPx(2);

    private static final float strokeWidth = Dp.toPx(1);

    private View view;
    private Rect bounds;
    private Particle[] particles = new Particle[0];

    public boolean draw(Canvas canvas) {

        if (!isStarted()) {
            return false;
        }

        if (particles.length > 0) {
            particles[0].setProgress((Float) getAnimatedValue());
            throw null;
        }
        // Invalidating from inside a draw schedules another one, so frames keep coming until
        // isStarted turns false at end or cancel.
        view.invalidate();
        return true;

    }

    @Override
    public void start() {
        super.start();
        // Called after super.start, so by the time that region redraws, isStarted is already true
        // and draw no longer returns early.
        view.invalidate(bounds);
    }

    private class Particle {

        public void setProgress(float progress) {
            throw null;
        }
    }

}
