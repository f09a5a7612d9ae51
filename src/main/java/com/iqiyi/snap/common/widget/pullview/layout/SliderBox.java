/*
 * A FrameLayout that passes PullFootable calls to a scroll child found among the views added to it
 * and relays its descendants' vertical nested scrolls and flings up to its own nested-scroll
 * parent. addView captures the scroll child; setOffset, isAtTop and isAtBottom forward to it. For
 * nested scrolling, onStartNestedScroll accepts vertical scrolls, onNestedScrollAccepted opens an
 * upward vertical scroll through the child helper, the scroll and fling callbacks dispatch through
 * it with horizontal values set to 0, and onStopNestedScroll closes it.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iqiyi.snap.common.widget.pull.core.base.PullFootable;
import com.iqiyi.snap.common.widget.pull.core.util.ScrollChildFinder;

public class SliderBox extends FrameLayout implements PullFootable,NestedScrollingChild, NestedScrollingParent {
    public SliderBox(Context context) {
        super(context);
        initHelpers();
    }

    public SliderBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers();
    }

    public SliderBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelpers();
    }

    /**
     * Called from every constructor, so both helpers exist before any nested-scroll callback or
     * detach can reach them.
     */
    private void initHelpers() {
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
    }

    private NestedScrollingParentHelper parentHelper;
    private NestedScrollingChildHelper childHelper;

    /**
     * Null until addView finds a match; while null, setOffset does nothing and both edge checks
     * return false.
     */
    private PullFootable scrollChild;

    @Override
    public void setOffset(int offset) {
        if (scrollChild != null) {
            scrollChild.setOffset(offset);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first child that ScrollChildFinder matches is kept; once set, later children
        // are not searched.
        if (scrollChild == null) {
            PullFootable tempScrollChild = ScrollChildFinder.findScrollChild(child);
            if (tempScrollChild != null) {
                scrollChild = tempScrollChild;
            }
        }
        // ViewGroup routes its other addView overloads, including those used by layout inflation,
        // through this one, so children from XML are searched as well.
        super.addView(child, index, params);
    }

    @Override
    public boolean isAtTop() {
        if (scrollChild != null) {
            return scrollChild.isAtTop();
        }
        return false;
    }

    @Override
    public boolean isAtBottom() {
        if (scrollChild != null) {
            return scrollChild.isAtBottom();
        }
        return false;
    }


    /******************************************************
     /##   NestedScrollingChild / NestedScrollingParent 接口实现  ##/
     ******************************************************/
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        childHelper.onDetachedFromWindow();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The horizontal delta is replaced by 0, so only dy reaches the parent, and the parent's
        // consumption is written into the descendant's consumed array. Example: dy 30 with the
        // parent taking 10 gives consumed[1] 10, leaving 20 for the descendant.
        dispatchNestedPreScroll(0, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Horizontal consumed and unconsumed distances are dropped; only vertical ones are
        // relayed.
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Recording the axes first lets getNestedScrollAxes report them; starting the upward
        // vertical scroll is needed because the child helper's dispatch calls return false with no
        // scroll started.
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(View.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Turns on child-side nested scrolling on demand so the relay works even if it was
        // disabled.
        if (!isNestedScrollingEnabled()) {
            setNestedScrollingEnabled(true);
        }
        // Accepts only when the vertical bit is set; a purely horizontal request returns false and
        // this view takes no part in it.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Clears the recorded axes, then ends the upward scroll opened in onNestedScrollAccepted.
        parentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
