/*
 * Reports scroll changes and drag phases to a single listener. Each horizontal change reposts a
 * 200 ms end task, so the task runs only after scrolling pauses for 200 ms. The touching and
 * scrolled flags decide whether lifting the finger reports onDragEnd.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class UiHorizontalScrollView extends HorizontalScrollView {
    OnScrollListener scrollListener;
    boolean touching;
    /**
     * Set on any nonzero horizontal change.
     */
    boolean scrolled;

    public UiHorizontalScrollView(Context context) {
        this(context, null);
    }

    public UiHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Deltas from the previous position: l=120, oldl=100 gives dx=20.
        int dx = l - oldl;
        int dy = t - oldt;

        // Changes that are only vertical neither set scrolled nor schedule the end task.
        if (Math.abs(dx) > 0) {
            scrolled = true;
            if (scrollEndTask != null) {
                // Removing the pending task makes this a debounce: with changes at 0, 50 and 100
                // ms, only the task posted at 100 ms survives and runs at about 300 ms.
                removeCallbacks(scrollEndTask);
            }
            scrollEndTask = new HorizontalScrollEndTask(this);
            postDelayed(scrollEndTask, 200);
        }

        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, dx, dy);
        }
    }

    Runnable scrollEndTask;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            // onDragging fires on every move event, not once per drag.
            touching = true;
            if (scrollListener != null) {
                scrollListener.onDragging(UiHorizontalScrollView.this);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // onDragEnd fires on lift only if a move was seen and no horizontal scroll has been
            // recorded in scrolled.
            if (touching && !scrolled && scrollListener != null) {
                scrollListener.onDragEnd(UiHorizontalScrollView.this);
            }
            touching = false;
        }
        // The superclass always gets the event, so scrolling works the same with or without a
        // listener.
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrolled(UiHorizontalScrollView view, int l, int t, int dx, int dy);
        void onDragging(UiHorizontalScrollView view);
        void onDragEnd(UiHorizontalScrollView view);
    }
}
