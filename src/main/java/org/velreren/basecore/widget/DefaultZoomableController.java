package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

/**
 * Zoom and pan of an image inside a view, driven by pinch and drag gestures: the transform maps
 * the image as laid out by the view to where it is drawn. The scale stays between 1 and 3 and the
 * image is kept covering the view where it is larger than the view (and centred where it is
 * smaller). zoomToPoint moves there in an animation.
 */
public class DefaultZoomableController implements ZoomableController, TransformGestureHelper.TransformListener {
    static final Class<?> TAG = DefaultZoomableController.class;

    public static final int LIMIT_NONE = 0;
    public static final int LIMIT_TRANSLATION_X = 1;
    public static final int LIMIT_TRANSLATION_Y = 2;
    public static final int LIMIT_SCALE = 4;
    public static final int LIMIT_ALL = LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y | LIMIT_SCALE;

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private final TransformGestureHelper gestureHelper;
    private MatrixChangeListener listener;
    private boolean enabled = false;
    boolean isAnimating = false;

    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final RectF transformedBounds = new RectF();
    private final Matrix previousTransform = new Matrix();
    private final Matrix activeTransform = new Matrix();
    final Matrix animationTransform = new Matrix();
    private final float[] startValues = new float[9];
    private final float[] stopValues = new float[9];
    private final float[] values = new float[9];
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public DefaultZoomableController(TransformGestureHelper gestureHelper) {
        this.gestureHelper = gestureHelper;
        gestureHelper.setListener(this);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new TransformAnimatorListener(this));
    }

    public static DefaultZoomableController newInstance(Context context) {
        return new DefaultZoomableController(TransformGestureHelper.create());
    }

    public void setListener(MatrixChangeListener listener) {
        this.listener = listener;
    }

    TransformGestureHelper getGestureHelper() {
        return gestureHelper;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Turning zoom off puts the image back to its laid-out place.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    public void reset() {
        animator.cancel();
        isAnimating = false;
        gestureHelper.stopTracking();
        previousTransform.reset();
        activeTransform.reset();
        notifyTransformChanged(activeTransform);
    }

    public void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
    }

    public void setViewBounds(RectF bounds) {
        viewBounds.set(bounds);
    }

    public Matrix getTransform() {
        return activeTransform;
    }

    public float getScaleFactor() {
        activeTransform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (enabled && !isAnimating) {
            return gestureHelper.onTouchEvent(event);
        }
        return false;
    }

    /**
     * The parent (e.g. a pager) may take the gesture while the image is not zoomed in.
     */
    public boolean allowParentIntercept() {
        return getScaleFactor() <= MIN_SCALE + 0.01f;
    }

    @Override
    public void onTransformBegin(TransformGestureHelper helper) {
        previousTransform.set(activeTransform);
    }

    @Override
    public void onTransformUpdate(TransformGestureHelper helper) {
        activeTransform.set(previousTransform);
        activeTransform.postScale(helper.getScale(), helper.getScale(), helper.getCenterX(), helper.getCenterY());
        activeTransform.postTranslate(helper.getTranslationX(), helper.getTranslationY());
        limit(activeTransform, helper.getCenterX(), helper.getCenterY(), LIMIT_ALL);
        notifyTransformChanged(activeTransform);
    }

    @Override
    public void onTransformEnd(TransformGestureHelper helper) {
        previousTransform.set(activeTransform);
    }

    /**
     * Zooms to scale around viewPoint, the point of the view under which imagePoint (in the view's
     * untransformed coordinates) comes to lie. limitFlags choose which limits apply.
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint, int limitFlags, long durationMs, Runnable onAnimationComplete) {
        Matrix target = new Matrix();
        target.setScale(scale, scale);
        target.postTranslate(viewPoint.x - imagePoint.x * scale, viewPoint.y - imagePoint.y * scale);
        limit(target, viewPoint.x, viewPoint.y, limitFlags);
        animateTo(target, durationMs, onAnimationComplete);
    }

    private void animateTo(Matrix target, long durationMs, Runnable onAnimationComplete) {
        animator.cancel();
        activeTransform.getValues(startValues);
        target.getValues(stopValues);
        if (durationMs <= 0) {
            activeTransform.set(target);
            notifyTransformChanged(activeTransform);
            if (onAnimationComplete != null) {
                onAnimationComplete.run();
            }
            return;
        }
        isAnimating = true;
        gestureHelper.stopTracking();
        animator.removeAllListeners();
        animator.addListener(new TransformAnimationEndListener(this, onAnimationComplete));
        animator.setDuration(durationMs);
        animator.start();
    }

    /**
     * Writes the transform fraction (0 to 1) of the way from the animation's start to its end.
     */
    void setTransform(Matrix out, float fraction) {
        for (int i = 0; i < 9; i++) {
            values[i] = startValues[i] + (stopValues[i] - startValues[i]) * fraction;
        }
        out.setValues(values);
    }

    void notifyTransformChanged(Matrix transform) {
        if (transform != activeTransform) {
            activeTransform.set(transform);
        }
        if (listener != null) {
            listener.onTransformChanged(activeTransform);
        }
    }

    private void limit(Matrix transform, float px, float py, int flags) {
        if ((flags & LIMIT_SCALE) != 0) {
            transform.getValues(values);
            float scale = values[Matrix.MSCALE_X];
            float limited = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
            if (limited != scale && scale != 0) {
                transform.postScale(limited / scale, limited / scale, px, py);
            }
        }
        transform.mapRect(transformedBounds, imageBounds);
        float dx = (flags & LIMIT_TRANSLATION_X) != 0
                ? offset(transformedBounds.left, transformedBounds.right, viewBounds.left, viewBounds.right) : 0;
        float dy = (flags & LIMIT_TRANSLATION_Y) != 0
                ? offset(transformedBounds.top, transformedBounds.bottom, viewBounds.top, viewBounds.bottom) : 0;
        transform.postTranslate(dx, dy);
    }

    /**
     * The shift that keeps [start, end] covering [limitStart, limitEnd], or centred in it when
     * shorter.
     */
    private static float offset(float start, float end, float limitStart, float limitEnd) {
        float length = end - start;
        float limitLength = limitEnd - limitStart;
        if (length < limitLength) {
            return (limitStart + limitEnd) / 2 - (start + end) / 2;
        }
        if (start > limitStart) {
            return limitStart - start;
        }
        if (end < limitEnd) {
            return limitEnd - end;
        }
        return 0;
    }
}
