package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Corner light (layer 0): in the first half of each pass (value 0 to 1) it crosses the view from
 * the top left to the bottom right, brightest in the middle; in the second half it stays hidden.
 */
class GlitterCornerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GlitterView view;

    GlitterCornerUpdateListener(GlitterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view.layerDrawable == null) {
            return;
        }
        float f = (float) animation.getAnimatedValue();
        int lw = view.lightSizes[0][0];
        int lh = view.lightSizes[0][1];
        int alpha = f < 1f ? (int) (255 * Math.sin(Math.PI * f)) : 0;
        float p = Math.min(f, 1f);
        int left = (int) ((view.getWidth() - lw) * p);
        int top = (int) ((view.getHeight() - lh) * p);
        view.prepareDrawable(view.layerDrawable.getDrawable(0), new Rect(left, top, left + lw, top + lh), alpha);
        view.invalidate();
    }
}
