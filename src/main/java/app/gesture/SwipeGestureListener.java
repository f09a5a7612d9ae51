/*
 * Turns horizontal flings into one swipe callback for the direction set on the owning
 * SwipeTouchListener. Only onFling does any work, the other gesture callbacks do nothing, and
 * every callback returns false, so none of the events are reported as consumed.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener implements GestureDetector.OnGestureListener {
    final SwipeTouchListener owner;
    final SwipeTouchListener.OnSwipeListener listener;

    SwipeGestureListener(SwipeTouchListener owner, SwipeTouchListener.OnSwipeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (listener == null) {
            return false;
        }
        // The direction is read at each fling, so a change to the owner's field applies to later
        // flings. Example for LEFT: a fling starting at x 300 and ending at x 250 gives 50, which
        // is over 20, so onSwipe fires; a move of exactly 20 does not.
        if (owner.direction == SwipeTouchListener.Direction.LEFT) {
            if (e1.getX() - e2.getX() > 20) {
                listener.onSwipe();
            }
        } else if (owner.direction == SwipeTouchListener.Direction.RIGHT) {
            if (e2.getX() - e1.getX() > 20) {
                listener.onSwipe();
            }
        }
        return false;
    }
}
