/*
 * Moves the view vertically to each animated value in pixels; the animator must yield Integer
 * values, as ValueAnimator.ofInt does, or the cast fails.
 */
package com.iqiyi.webcontainer.webview;

import android.animation.ValueAnimator;

/**
 * Java 类描述：将动画值设置为view的纵向平移
 */
class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final MyScrollWebView view;

    TranslationUpdateListener(MyScrollWebView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer)animation.getAnimatedValue();
        view.setTranslationY((float)value);
    }
}
