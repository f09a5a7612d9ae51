/*
 * Receives the splash drawable to display, or null when no cached ad content exists.
 */
package com.iqiyi.snap.ui.splash;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableReady(Drawable drawable);
}
