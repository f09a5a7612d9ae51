/*
 * Narrows the parent's drag start to gestures that begin on canScrollView. At ACTION_DOWN,
 * isTitleTouch records whether the touch lies strictly inside that view's bounds, then reports
 * that flag for the rest of the gesture. The scrollable descendant plays no part here, and the
 * drag helper sees only events of gestures that began on that region.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlidingTitleOffLayout extends SlidingOffLayout {
    /**
     * Returns whether the current gesture started on canScrollView. On ACTION_DOWN it also
     * refreshes downY and titleTouched.
     */
    protected boolean isTitleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                titleTouched = false;
                float y = event.getY();
                downY = y;

                //使用canScrollView作为touch title
                if (canScrollView != null) {
                    // These bounds are canScrollView's position within its own parent, compared
                    // with the event position in this layout; touches on the edges do not count.
                    int top = canScrollView.getTop();
                    int bottom = canScrollView.getBottom();
                    int left = canScrollView.getLeft();
                    int right = canScrollView.getRight();
                    if (top < y && bottom > y && left < event.getX() && right > event.getX()) {
                        titleTouched = true;
                        return true;
                    }
                }
                // titleTouched is false here, so falling through returns false
            case MotionEvent.ACTION_MOVE:
                // MOVE repeats the answer stored at DOWN, so calling this more than once per event
                // is harmless.
                return titleTouched;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                titleTouched = false;
                break;
        }
        return false;
    }

    public SlidingTitleOffLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTitleOffLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouch();
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Find the index of the active pointer and fetch its position
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    int id = ev.getPointerId(i);
                    if (id == activePointerId) {
                        float y = ev.getY(i);
                        float dy = y - downY;
                        // A drag needs both a downward move past the slop and a gesture that
                        // started on canScrollView.
                        if (dy > touchSlop && isTitleTouch(ev)) {
                            dragState = ViewDragHelper.STATE_DRAGGING;
                            dragHelper.captureChildView(childView, activePointerId);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                break;
        }
        boolean intercept = false;
        // On ACTION_DOWN this call evaluates and stores the title hit, so it must run after
        // resetTouch and downY above. UP and CANCEL clear the flag here and are not passed to the
        // helper.
        if (isTitleTouch(ev)) {
            dragHelper.shouldInterceptTouchEvent(ev);
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                intercept = true;
            }
        }
        return intercept;

    }

}
