/*
 * Static helpers that start view animations and do nothing when the view is null. Slides use a
 * TranslateAnimation measured in fractions of the view's own size. Fades drive the view's real
 * alpha property with an ObjectAnimator.
 */
package com.iqiyi.snap.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    private static int DEFAULT_DURATION = 300;

    public static void slideView(View view, float fromXValue, float toXValue) {
        fadeView(view, fromXValue, toXValue, DEFAULT_DURATION);
    }

    /**
     * No listener is attached.
     */
    public static void slideView(View view, float fromXValue, float toXValue, float fromYValue, float toYValue, int duration) {
        slideView(view, fromXValue, toXValue, fromYValue, toYValue, duration, null);
    }

    /**
     * RELATIVE_TO_SELF values are fractions of the view's size, e.g. fromX 0 to toX 1 moves it
     * right by its full width. setFillAfter keeps the end position on screen, but a
     * TranslateAnimation does not move the view's layout bounds.
     */
    public static void slideView(View view, float fromXValue, float toXValue, float fromYValue, float toYValue, int duration, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue,
                Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        if (null != listener) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    public static void fadeView(View view, float fromAlphaValue, float toAlphaValue, int duration) {
        fadeView(view, fromAlphaValue, toAlphaValue, duration, null);
    }

    public static void fadeView(View view, float fromAlphaValue, float toAlphaValue, int duration, Animator.AnimatorListener listener) {
        animateAlpha(view, duration, listener, fromAlphaValue, toAlphaValue);
    }

    /**
     * With one value the animator starts from the view's current alpha. With two or more values it
     * runs through them in order. The alpha set by the animator persists after it ends.
     */
    public static void animateAlpha(View view, int duration, Animator.AnimatorListener listener, float... alphaValue) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alphaValue);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

}
