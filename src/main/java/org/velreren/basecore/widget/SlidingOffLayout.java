/*
 * Lets the user drag the layout's first child downward with a ViewDragHelper driven by
 * SlidingOffCallback. onLayout records that child and the first scrollable descendant.
 * onInterceptTouchEvent takes over a gesture only once it has moved down past the touch slop while
 * that descendant cannot scroll further up. After that, onTouchEvent feeds every event to the
 * helper and computeScroll advances its settling. The touch fields are shared with
 * SlidingTitleOffLayout, which replaces the start condition.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.ListViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import basecore.res.R;

/**
 * 只处理垂直滑动，没有做多点处理
 */
public class SlidingOffLayout extends FrameLayout {
    protected final ViewDragHelper.Callback dragCallback = new SlidingOffCallback(this);
    protected int scrollRange;
    protected int slideOffset;
    protected int slideDistance;
    /**
     * Read from the factor attribute, 0.25 when absent; setFactor can replace it.
     */
    protected float factor;
    protected View childView;
    protected View scrollableView;
    protected int touchSlop;
    protected ViewDragHelper dragHelper;
    protected boolean enabled = true;
    /**
     * Becomes STATE_DRAGGING once a drag starts, and that value alone decides whether a gesture is
     * intercepted.
     */
    protected int dragState = ViewDragHelper.STATE_IDLE;
    protected int activePointerId;
    protected float downY;
    protected boolean titleTouched = false;
    /**
     * Set through setCanScrollView and read by SlidingTitleOffLayout as the region a drag must
     * start on.
     */
    protected View canScrollView;
    protected SlideOffListener slideOffListener;

    public SlidingOffLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingOffLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingOffLayout);
        if (ta != null) {
            factor = ta.getFloat(R.styleable.SlidingOffLayout_factor, 0.25f);
            ta.recycle();
        }
        enabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        setWillNotDraw(true);
    }

    /**
     * True if the view can scroll either way, so a list already at its top still counts.
     */
    private boolean canScroll(View v) {
        return v.canScrollVertically(-1) || v.canScrollVertically(1);
    }

    protected void resetTouch() {
        dragState = ViewDragHelper.STATE_IDLE;
        downY = 0;
        activePointerId = -1;
    }

    protected boolean canScrollUp(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        }
        return view.canScrollVertically(-1);
    }

    /**
     * Depth-first in pre-order: the view itself is tested before its children and the first match
     * wins. Returns null if nothing in the tree can scroll.
     */
    protected View findScrollable(View v) {
        if (canScroll(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                View scrollable = findScrollable(child);
                if (scrollable != null) {
                    return scrollable;
                }
            }

        }

        return null;
    }

    @Override
    public void computeScroll() {
        // Keeps the helper's settle animation advancing frame by frame until it reports it is
        // done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        // Each new gesture starts from cleared state, whatever the last one left.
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
                        // Only downward movement counts. With slop 8, a move from y 100 to 110
                        // qualifies and one to 105 does not.
                        float dy = y - downY;
                        // Despite its name, this holds whether the scrollable view can still
                        // scroll up. A drag starts only when it cannot, or when there is no
                        // scrollable view.
                        boolean isScrollAtTop = false;
                        if (scrollableView != null) {
                            isScrollAtTop = canScrollUp(scrollableView);
                        }
                        if (dy > touchSlop && !isScrollAtTop) {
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
        // Every event goes to the helper so it sees the whole gesture, but its own answer is
        // ignored in favour of dragState.
        dragHelper.shouldInterceptTouchEvent(ev);
        return dragState == ViewDragHelper.STATE_DRAGGING;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (getChildCount() > 0) {
            childView = getChildAt(0);
            //find child recyclerView/listview/scrollview
            scrollableView = findScrollable(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouch();
            downY = event.getY();
            activePointerId = event.getPointerId(0);
        }

        dragHelper.processTouchEvent(event);
        // Always consuming keeps the rest of the gesture arriving here for the helper.
        return true;
    }

    public void setCallback(SlideOffListener callback) {
        slideOffListener = callback;
    }

    public void setCanScrollView(View view) {
        canScrollView = view;
    }

    /**
     * When false, both touch handlers fall back to plain FrameLayout behavior.
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public interface SlideOffListener {
        void onSlideOff();
    }

}
