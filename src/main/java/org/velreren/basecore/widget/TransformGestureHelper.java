/*
 * Turns the pointer positions tracked by a MultiTouchDetector into pan, zoom and rotation values.
 * Touch events enter through onTouchEvent; the detector calls back onTransformBegin,
 * onTransformUpdate and onTransformEnd, and the helper relays each to its own TransformListener,
 * which then reads getTranslationX/Y, getScale and getRotation. Every value compares the
 * detector's start positions with its current ones, so it describes the gesture since tracking
 * began; startTracking and stopTracking pass straight through to the detector.
 */
package org.velreren.basecore.widget;

import android.view.MotionEvent;

public class TransformGestureHelper implements MultiTouchDetector.MultiTouchListener {
    private final MultiTouchDetector detector;
    private TransformListener listener = null;

    public TransformGestureHelper(MultiTouchDetector multiTouchDetector) {
        detector = multiTouchDetector;
        // Registers itself as the detector's listener so detector callbacks reach this helper and
        // from there its TransformListener.
        detector.setListener(this);
    }

    /**
     * Mean of the first n entries, or 0 when n is 0; for example {10, 30} with n = 2 gives 20, and
     * entries past n are ignored.
     */
    private float average(float[] fArr, int n) {
        float sum = 0.0f;
        int i;
        for (i = 0; i < n; i++) {
            sum += fArr[i];
        }
        if (n > 0) {
            return sum / ((float) n);
        }
        return 0.0f;
    }

    public static TransformGestureHelper create() {
        return new TransformGestureHelper(MultiTouchDetector.newInstance());
    }

    /**
     * Centroid of the pointers' start positions, not their current ones.
     */
    public float getCenterX() {
        return average(detector.getStartX(), detector.getPointerCount());
    }

    @Override
    public void onTransformBegin(MultiTouchDetector multiTouchDetector) {
        if (listener != null) {
            listener.onTransformBegin(this);
        }
    }

    public void setListener(TransformListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public float getCenterY() {
        return average(detector.getStartY(), detector.getPointerCount());
    }

    @Override
    public void onTransformUpdate(MultiTouchDetector multiTouchDetector) {
        if (listener != null) {
            listener.onTransformUpdate(this);
        }
    }

    /**
     * Angle in radians between the line from pointer 0 to pointer 1 now and at the start, using
     * only the first two pointers; fewer than two gives 0. A start vector (1, 0) and current
     * vector (0, 1) give π/2, and the difference is not wrapped, so it can fall outside -π to π.
     */
    public float getRotation() {
        if (detector.getPointerCount() < 2) {
            return 0.0f;
        }
        float startDx = detector.getStartX()[1] - detector.getStartX()[0];
        float startDy = detector.getStartY()[1] - detector.getStartY()[0];
        float currentDx = detector.getCurrentX()[1] - detector.getCurrentX()[0];
        float currentDy = detector.getCurrentY()[1] - detector.getCurrentY()[0];
        return ((float) Math.atan2((double) currentDy, (double) currentDx)) - ((float) Math.atan2((double) startDy, (double) startDx));
    }

    @Override
    public void onTransformEnd(MultiTouchDetector multiTouchDetector) {
        if (listener != null) {
            listener.onTransformEnd(this);
        }
    }

    /**
     * Ratio of the current to the starting distance between pointers 0 and 1: 100 px apart at the
     * start and 150 px now gives 1.5. Fewer than two pointers gives 1, meaning no zoom.
     */
    public float getScale() {
        if (detector.getPointerCount() < 2) {
            return 1.0f;
        }
        float dx = detector.getStartX()[1] - detector.getStartX()[0];
        float dy = detector.getStartY()[1] - detector.getStartY()[0];
        float dx2 = detector.getCurrentX()[1] - detector.getCurrentX()[0];
        float dy2 = detector.getCurrentY()[1] - detector.getCurrentY()[0];
        return ((float) Math.hypot((double) dx2, (double) dy2)) / ((float) Math.hypot((double) dx, (double) dy));
    }

    /**
     * Shift of the pointer centroid since the start: start x values 100 and 200 and current 130
     * and 230 give 30.
     */
    public float getTranslationX() {
        return average(detector.getCurrentX(), detector.getPointerCount()) - average(detector.getStartX(), detector.getPointerCount());
    }

    public float getTranslationY() {
        return average(detector.getCurrentY(), detector.getPointerCount()) - average(detector.getStartY(), detector.getPointerCount());
    }

    public void startTracking() {
        detector.startTracking();
    }

    public void stopTracking() {
        detector.stopTracking();
    }

    public interface TransformListener {
        void onTransformBegin(TransformGestureHelper transformGestureHelper);

        void onTransformUpdate(TransformGestureHelper transformGestureHelper);

        void onTransformEnd(TransformGestureHelper transformGestureHelper);
    }
}
