/*
 * A custom View that holds a list of ExplosionAnimator instances. On each onDraw it does the
 * normal view drawing first, then passes the canvas to every animator in the list. It also stores
 * an animator listener and a two-entry offsets array that is filled at construction.
 */
package com.velreren.animation.explosion;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 爆炸UI
 *
 */
public class ExplosionField extends View {

    private Animator.AnimatorListener animationListener;
    private List<ExplosionAnimator> particles = new ArrayList<>();

    private int[] offsets = new int[2];


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The boolean each draw returns is ignored here, and the list is walked in insertion
        // order.
        for (ExplosionAnimator particle : particles) {
            particle.draw(canvas);
        }

    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExplosionField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Both entries get the same value, and both constructors end by calling this.
        Arrays.fill(offsets, Dp.toPx(32));
    }

    public void setAnimationListener(Animator.AnimatorListener animationListener) {
        this.animationListener = animationListener;
    }

}
