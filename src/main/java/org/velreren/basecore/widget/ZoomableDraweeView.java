/*
 * Fresco image view that can be pinched, panned and double-tapped to zoom. Each touch goes first
 * to a GestureDetector whose ZoomableGestureListener handles taps, then to a
 * DefaultZoomableController for pinch and pan; the controller reports each new matrix through
 * ZoomableMatrixListener, and onDraw applies that matrix to the canvas before Fresco draws. A
 * ZoomableImageLoadListener on the current Drawee controller enables zooming once the final image
 * is set, after handing the zoom controller the image and view bounds, and disables it on release;
 * layout refreshes those bounds.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import com.iqiyi.snap.common.Logger;

import java.util.HashSet;
import java.util.Set;

public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private static final Class<?> TAG = ZoomableDraweeView.class;
    private static int cachedScreenWidth = -1;
    /**
     * Holds the current zoom matrix; typed as DefaultZoomableController because the gesture
     * listener calls zoomToPoint and getScaleFactor on it and setZoomableController casts to it.
     */
    DefaultZoomableController zoomableController;
    /**
     * Optional client callback; ZoomableGestureListener forwards double-tap events and confirmed
     * single taps to it.
     */
    GestureDetector.SimpleOnGestureListener tapListener;
    private GestureDetector gestureDetector;
    /**
     * Wrapper given to the GestureDetector; init plugs a ZoomableGestureListener into it.
     */
    private final GestureListenerWrapper gestureListener = new GestureListenerWrapper();
    /**
     * Reused rectangles that updateControllerBounds fills in place on every call.
     */
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final ControllerListener controllerListener = new ZoomableImageLoadListener(this);
    private final ZoomableController.MatrixChangeListener zoomableListener = new ZoomableMatrixListener(this);
    /**
     * Pending controller from setControllerAndReset; resetIfZoomed installs it as the displayed
     * controller the first time the zoom passes 1.1 and clears it, so that swap happens at most
     * once per setControllerAndReset.
     */
    private DraweeController controller;

    /**
     * Both constructors build the FIT_CENTER hierarchy before init, so getHierarchy is ready when
     * the first controller is set.
     */
    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateHierarchy(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateHierarchy(context, attrs);
        init(context);
    }

    /**
     * Initialises Fresco once per process with the application context; being static and
     * synchronized, concurrent callers run the hasBeenInitialized check one at a time. Any failure
     * is printed and swallowed, leaving Fresco uninitialised.
     */
    public static synchronized void initFresco(Context context) {
        try {
            if (!Fresco.hasBeenInitialized()) {
                Context appContext = context.getApplicationContext();
                FLog.setMinimumLoggingLevel(Logger.isDebug() ? 2 : 8);
                Set<RequestListener> mutableSetOf = new HashSet<>();
                mutableSetOf.add(new RequestLoggingListener());
                // Bitmaps decode as ARGB_8888 with downsampling on, and each image request is
                // logged through RequestLoggingListener.
                Fresco.initialize(appContext, ImagePipelineConfig.newBuilder(appContext).setRequestListeners(mutableSetOf).setBitmapsConfig(Bitmap.Config.ARGB_8888).setDownsampleEnabled(true).build());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Only an AbstractDraweeController can take extra listeners; with any other controller type,
     * onFinalImageSet never runs, so zooming stays disabled.
     */
    private void attachLoadListener(DraweeController draweeController) {
        if (draweeController instanceof AbstractDraweeController) {
            ((AbstractDraweeController) draweeController).addControllerListener(controllerListener);
        }
    }

    /**
     * Once zoom exceeds 1.1 and a controller is pending, shows it through applyController
     * directly, bypassing setControllerAndReset, so zooming is not disabled by the swap.
     */
    private void resetIfZoomed() {
        if (controller != null && zoomableController.getScaleFactor() > 1.1f) {
            applyController(controller, null);
        }
    }

    private void detachLoadListener(DraweeController draweeController) {
        if (draweeController instanceof AbstractDraweeController) {
            ((AbstractDraweeController) draweeController).removeControllerListener(controllerListener);
        }
    }

    /**
     * Moves the load listener from the displayed controller to the new one before handing it to
     * Fresco, so only the displayed controller can enable or disable zooming; the second argument
     * becomes the pending controller. Without the detach, a release from the old controller would
     * disable zoom for the new image.
     */
    private void applyController(DraweeController draweeController, DraweeController draweeController2) {
        detachLoadListener(getController());
        attachLoadListener(draweeController);
        controller = draweeController2;
        super.setController(draweeController);
    }

    /**
     * Bounds are refreshed before enabling so the zoom controller never starts with stale image
     * bounds; when zooming is already enabled nothing changes, keeping the current zoom.
     */
    final void onFinalImageSet() {
        FLog.v(TAG, "onFinalImageSet: view %x", Integer.valueOf(hashCode()));
        if (!zoomableController.isEnabled()) {
            updateControllerBounds();
            zoomableController.setEnabled(true);
        }
    }

    final void onRelease() {
        FLog.v(TAG, "onRelease: view %x", Integer.valueOf(hashCode()));
        zoomableController.setEnabled(false);
    }

    private ResizeOptions getResizeOption() {
        ViewGroup.LayoutParams params = getLayoutParams();
        int width;
        if (params == null || params.width <= 0) {
            width = getScreenWidth();
        } else {
            width = params.width;
        }
        int height;
        if (params == null || params.height <= 0) {
            height = 1;
        } else {
            height = params.height;
        }
        return new ResizeOptions(width, height);
    }

    private int getScreenWidth() {
        if (cachedScreenWidth == -1) {
            try {
                cachedScreenWidth = getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e) {
                cachedScreenWidth = 720;
                if (Logger.isDebug()) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }
        return cachedScreenWidth;
    }

    private void init(Context context) {
        zoomableController = DefaultZoomableController.newInstance(context);
        zoomableController.setListener(zoomableListener);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        gestureListener.setListener(new ZoomableGestureListener(this));
        if (!Fresco.hasBeenInitialized()) {
            initFresco(getContext());
        }
    }

    /**
     * Image bounds come from the hierarchy's actual image rectangle, view bounds from this view's
     * own size with origin 0,0.
     */
    protected void updateControllerBounds() {
        getImageBounds(imageBounds);
        getViewBounds(viewBounds);
        zoomableController.setImageBounds(imageBounds);
        zoomableController.setViewBounds(viewBounds);
        FLog.v(TAG, "updateZoomableControllerBounds: view %x, view bounds: %s, image bounds: %s", Integer.valueOf(hashCode()), viewBounds, imageBounds);
    }

    /**
     * Runs for every new zoom matrix: first checks whether a pending controller should be swapped
     * in, then invalidates so onDraw applies the matrix.
     */
    protected void onZoomTransformChanged(Matrix matrix) {
        FLog.v(TAG, "onTransformChanged: view %x, transform: %s", Integer.valueOf(hashCode()), matrix);
        resetIfZoomed();
        invalidate();
    }

    protected void getImageBounds(RectF rectF) {
        getHierarchy().getActualImageBounds(rectF);
    }

    /**
     * Clearing the controller first detaches the load listener from the old one; zooming then
     * stays disabled until the new image's onFinalImageSet turns it back on.
     */
    public void setControllerAndReset(DraweeController draweeController, DraweeController draweeController2) {
        applyController(null, null);
        zoomableController.setEnabled(false);
        applyController(draweeController, draweeController2);
    }

    protected void getViewBounds(RectF rectF) {
        rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    protected void inflateHierarchy(Context context, AttributeSet attributeSet) {
        setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
    }

    /**
     * Save and restoreToCount bracket the concat so the zoom matrix affects only this view's
     * drawing, not anything drawn later on the same canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Bounds are updated after super.onLayout so they use this layout pass's size.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        FLog.v(TAG, "onLayout: view %x", Integer.valueOf(hashCode()));
        super.onLayout(changed, left, top, right, bottom);
        updateControllerBounds();
    }

    /**
     * Tap gestures win: when the GestureDetector consumes an event, the zoom controller never sees
     * it; only if neither consumes it does the base view get a chance.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        if (zoomableController.onTouchEvent(motionEvent)) {
            // When the zoom controller consumes the event, the parent is told whether it may
            // intercept, so a scrolling parent cannot take over a pan the controller wants to
            // keep.
            if (!zoomableController.allowParentIntercept()) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        } else if (super.onTouchEvent(motionEvent)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes through setControllerAndReset with no pending controller, so each image set this way
     * starts with zooming disabled.
     */
    @Override
    public void setController(DraweeController draweeController) {
        setControllerAndReset(draweeController, null);
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {
        tapListener = simpleOnGestureListener;
    }

    /**
     * Detaches the matrix listener from the old controller before switching, so only the current
     * one can redraw this view; the argument must be a DefaultZoomableController or the cast
     * throws ClassCastException.
     */
    public void setZoomableController(ZoomableController zoomableController) {
        Preconditions.checkNotNull(zoomableController);
        this.zoomableController.setListener((ZoomableController.MatrixChangeListener) null);
        this.zoomableController = (DefaultZoomableController) zoomableController;
        this.zoomableController.setListener(zoomableListener);
    }
}
