/*
 * Spring listener for one child view in the chain animation: each update moves the view down by
 * the spring's current value and starts its fade-in.
 */
package com.velreren.share.core.anim;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.velreren.share.util.FloatUtils;

class AlphaSpringListener extends SimpleSpringListener {
    final ChainStartRunnable owner;
    final View view;
    final double targetHeight;

    AlphaSpringListener(ChainStartRunnable chainStartRunnable, View view, double d) {
        super();
        owner = chainStartRunnable;
        this.view = view;
        targetHeight = d;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        double currentValue = spring.getCurrentValue();
        // The fade starts only while the view is still at alpha 0 and the spring has moved more
        // than 5 below its start offset (below 75 when targetHeight is 80). The 0.01 step moves
        // alpha off zero before the fade to 1 runs over ChainDebugger.duration ms.
        if (FloatUtils.floatEquals(this.view.getAlpha(), 0.0f) && currentValue < this.targetHeight - 5.0) {
            this.view.setAlpha(0.01f);
            this.view.animate().setDuration(ChainDebugger.duration).setInterpolator(new DecelerateInterpolator()).alpha(1.0f);
        }
        this.view.setTranslationY((float) currentValue);
    }
}
