/*
 * Forwards each transform matrix reported by the zoom controller to
 * ZoomableDraweeView.onZoomTransformChanged, which redraws the view.
 */
package org.velreren.basecore.widget;

import android.graphics.Matrix;

class ZoomableMatrixListener implements ZoomableController.MatrixChangeListener {
    final ZoomableDraweeView view;

    ZoomableMatrixListener(ZoomableDraweeView zoomableDraweeView) {
        this.view = zoomableDraweeView;
    }

    @Override
    public void onTransformChanged(Matrix matrix) {
        view.onZoomTransformChanged(matrix);
    }
}
