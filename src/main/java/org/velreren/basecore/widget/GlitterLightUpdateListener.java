/*
 * Places the four edge lights of the view's layer drawable on each animation frame, gives them one
 * shared alpha, and then asks for a redraw.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Edge lights (layers 1 to 4: left, top, right, bottom): each sits centred on its side of the view
 * and fades in and out once over the animation.
 */
class GlitterLightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GlitterView view;

    GlitterLightUpdateListener(GlitterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With no layer drawable yet there is nothing to place, and no redraw is requested.
        if (view.layerDrawable == null) {
            return;
        }
        float f = (float) animation.getAnimatedValue();
        // Alpha rises and falls with sin(πf): f = 0.5 gives 255, f = 0.25 gives 180, and f = 0 or
        // f = 1 gives 0.
        int alpha = (int) (255 * Math.sin(Math.PI * f));
        int w = view.getWidth();
        int h = view.getHeight();
        for (int i = 1; i < 5; i++) {
            int lw = view.lightSizes[i][0];
            int lh = view.lightSizes[i][1];
            int left;
            int top;
            if (i == 1) {
                left = 0;
                // Integer division centres the light and rounds down, e.g. h = 101 and lh = 20
                // give top 40.
                top = (h - lh) / 2;
            } else if (i == 2) {
                left = (w - lw) / 2;
                top = 0;
            } else if (i == 3) {
                left = w - lw;
                top = (h - lh) / 2;
            } else {
                left = (w - lw) / 2;
                top = h - lh;
            }
            view.prepareDrawable(view.layerDrawable.getDrawable(i), new Rect(left, top, left + lw, top + lh), alpha);
        }
        view.invalidate();
    }
}
