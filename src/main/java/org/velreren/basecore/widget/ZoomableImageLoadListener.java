/*
 * Bridges Fresco controller events to ZoomableDraweeView: a final image set enables zooming there
 * and a release disables it, while other load events keep BaseControllerListener's empty defaults.
 */
package org.velreren.basecore.widget;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

class ZoomableImageLoadListener extends BaseControllerListener {
    final ZoomableDraweeView view;

    ZoomableImageLoadListener(final ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String imageId, Object imageInfo, Animatable animation) {
        view.onFinalImageSet();
    }

    @Override
    public void onRelease(String imageId) {
        view.onRelease();
    }
}
