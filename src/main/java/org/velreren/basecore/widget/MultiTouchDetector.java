/*
 * Turns MotionEvents into start and current coordinates for at most two pointer slots, and reports
 * begin, update and end to an optional listener. takePointers fills the slots in event index
 * order, updateCurrent moves them on ACTION_MOVE, and startTracking copies them into the start
 * arrays. The getters hand out the live arrays, so their values change with the next event.
 */
package org.velreren.basecore.widget;

import android.view.MotionEvent;

/**
 * Follows up to two pointers. Each time the set of pointers changes, the gesture ends and a new
 * one begins from the pointers' positions at that moment, so start and current positions always
 * refer to the same pointers.
 */
public class MultiTouchDetector {
    private static final int MAX_POINTERS = 2;

    public interface MultiTouchListener {
        void onTransformBegin(MultiTouchDetector detector);

        void onTransformUpdate(MultiTouchDetector detector);

        void onTransformEnd(MultiTouchDetector detector);
    }

    /**
     * Holds the pointer id of each slot; ids stay stable across events while indexes can shift, so
     * moves are looked up by id.
     */
    private final int[] ids = new int[MAX_POINTERS];
    private final float[] startX = new float[MAX_POINTERS];
    private final float[] startY = new float[MAX_POINTERS];
    private final float[] currentX = new float[MAX_POINTERS];
    private final float[] currentY = new float[MAX_POINTERS];
    /**
     * Counts the filled slots (0 to 2); slots at or beyond this count hold stale values.
     */
    private int pointerCount;
    private boolean tracking;
    private MultiTouchListener listener;

    public static MultiTouchDetector newInstance() {
        return new MultiTouchDetector();
    }

    public void setListener(MultiTouchListener listener) {
        this.listener = listener;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    public float[] getStartX() {
        return startX;
    }

    public float[] getStartY() {
        return startY;
    }

    public float[] getCurrentX() {
        return currentX;
    }

    public float[] getCurrentY() {
        return currentY;
    }

    /**
     * Begins a gesture from the current positions.
     */
    public void startTracking() {
        if (tracking) {
            return;
        }
        // Start positions are copied from the current ones, so takePointers or updateCurrent must
        // have run first.
        System.arraycopy(currentX, 0, startX, 0, MAX_POINTERS);
        System.arraycopy(currentY, 0, startY, 0, MAX_POINTERS);
        tracking = true;
        if (listener != null) {
            listener.onTransformBegin(this);
        }
    }

    public void stopTracking() {
        if (!tracking) {
            return;
        }
        tracking = false;
        if (listener != null) {
            listener.onTransformEnd(this);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                updateCurrent(event);
                // A move with no gesture running, e.g. after a listener called stopTracking,
                // starts a gesture from the positions just read.
                if (!tracking && pointerCount > 0) {
                    startTracking();
                }
                if (tracking && listener != null) {
                    listener.onTransformUpdate(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Ends the running gesture before the slots are refilled, so onTransformEnd still
                // sees the old pointers.
                stopTracking();
                takePointers(event);
                if (pointerCount > 0) {
                    startTracking();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                // With the count at zero, later moves before a new DOWN start no gesture.
                pointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Takes the first pointers of the event, leaving out the one going up.
     */
    private void takePointers(MotionEvent event) {
        // On POINTER_UP the lifting pointer is still in the event, so its index is skipped; e.g.
        // with three pointers and index 0 lifting, the slots take indexes 1 and 2.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        pointerCount = 0;
        for (int i = 0; i < event.getPointerCount() && pointerCount < MAX_POINTERS; i++) {
            if (i == lifted) {
                continue;
            }
            ids[pointerCount] = event.getPointerId(i);
            currentX[pointerCount] = event.getX(i);
            currentY[pointerCount] = event.getY(i);
            pointerCount++;
        }
    }

    private void updateCurrent(MotionEvent event) {
        for (int i = 0; i < pointerCount; i++) {
            // A pointer that is missing from this event (index -1) keeps its last position.
            int index = event.findPointerIndex(ids[i]);
            if (index >= 0) {
                currentX[i] = event.getX(index);
                currentY[i] = event.getY(index);
            }
        }
    }
}
