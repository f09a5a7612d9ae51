package com.velreren.animation.explosion;

import android.content.res.Resources;

/**
 * dp to pixels by the system display density, so no Context is needed.
 */
final class Dp {
    private Dp() {
    }

    static int toPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
