/*
 * A view touch listener that feeds every event to a GestureDetector wired to a
 * SwipeGestureListener, which calls the given OnSwipeListener when a fling runs far enough in the
 * chosen direction.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.snap.app.SnapApplication;

public class SwipeTouchListener implements View.OnTouchListener {

    public enum Direction {
        LEFT,
        RIGHT,
    }

    public interface OnSwipeListener {
        void onSwipe();
    }
    private GestureDetector detector = null;
    /**
     * Defaults to RIGHT, and is package-private so that SwipeGestureListener can read it on each
     * fling.
     */
    Direction direction = Direction.RIGHT;
    private OnSwipeListener swipeListener;

    public SwipeTouchListener(OnSwipeListener swipeListener){
        this.swipeListener = swipeListener;
        SwipeGestureListener gestureListener = new SwipeGestureListener(this, swipeListener);
        // The detector is built with the application context, not the view's context.
        detector = new GestureDetector(SnapApplication.getInstance(), gestureListener);
    }


    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return detector.onTouchEvent(e);
    }
}
