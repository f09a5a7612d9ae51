/*
 * Animator update listener that writes each animated float into the width of the SubscribeButton's
 * buttonView, resizing it frame by frame.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SubscribeWidthUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SubscribeButton sb;

    SubscribeWidthUpdater(SubscribeButton sb){
        this.sb = sb;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float value = (float) animation.getAnimatedValue();

        ViewGroup.LayoutParams lp = sb.buttonView.getLayoutParams();
        // The cast truncates, so 120.9 becomes 120 px; requestLayout makes the changed width take
        // effect.
        lp.width = (int) value;
        sb.buttonView.requestLayout();
    }
}
