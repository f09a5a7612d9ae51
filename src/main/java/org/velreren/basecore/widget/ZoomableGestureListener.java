/*
 * Handles taps on a ZoomableDraweeView: a double tap either returns to scale 1 or zooms one step
 * further around the touched point, and single and double taps are forwarded to the view's
 * optional tapListener. onDown records the touch point that the following double tap zooms around.
 */
package org.velreren.basecore.widget;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomableGestureListener extends GestureDetector.SimpleOnGestureListener {
    private float downX;
    private float downY;
    private PointF p0 = new PointF();
    private PointF p1 = new PointF();
    final ZoomableDraweeView view;

    ZoomableGestureListener(ZoomableDraweeView zoomableDraweeView) {
        this.view = zoomableDraweeView;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        // Acts only on the second tap's ACTION_UP, so one double tap zooms once even though its
        // down and move events arrive here too. Above scale 1 it returns to 1; otherwise it adds
        // 1, so 1.0 becomes 2.0 around the down point over 300 ms.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            if (view.zoomableController.getScaleFactor() > 1.0f) {
                view.zoomableController.zoomToPoint(1.0f, new PointF(), new PointF(), 7, 300L, null);
            } else view.zoomableController.zoomToPoint(view.zoomableController.getScaleFactor() + 1.0f, p0, p1, 7, 300L, null);
        }
        if (view.tapListener != null) {
            view.tapListener.onDoubleTapEvent(motionEvent);
        }
        // Returns true so the detector treats each double-tap event as consumed.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        downX = motionEvent.getX();
        downY = motionEvent.getY();
        // p0 and p1 both take the down point; they are the point pair passed to zoomToPoint on the
        // next double tap.
        p1.set(motionEvent.getX(), motionEvent.getY());
        p0.set(motionEvent.getX(), motionEvent.getY());
        return super.onDown(motionEvent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (view.tapListener != null) {
            view.tapListener.onSingleTapConfirmed(motionEvent);
        }
        return true;
    }
}
