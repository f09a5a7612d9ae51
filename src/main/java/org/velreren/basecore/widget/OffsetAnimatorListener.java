/*
 * Feeds each frame's animated value into VerticalPullDownLayoutView.setOffset; the cast requires a
 * Float-valued animator, such as one made with ValueAnimator.ofFloat.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;

class OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final VerticalPullDownLayoutView view;

    OffsetAnimatorListener(final VerticalPullDownLayoutView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.setOffset(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
