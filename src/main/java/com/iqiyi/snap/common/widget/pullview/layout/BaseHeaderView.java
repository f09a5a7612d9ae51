/*
 * Header that follows a downward pull of its PullRefreshLayout, where offsets are positive, and
 * slides in by translation from above. onMove sets state 1 or 2 by whether the pull reached
 * getSpanHeight; onRelease either animates the layout to the refresh position with
 * HeaderRefreshingCallback or back to 0 with HeaderResetCallback. Entering state 3 calls the
 * OnRefreshListener; finishRefresh sets state 4 and animates back, handing an optional Refreshable
 * to the reset callback.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.iqiyi.snap.common.widget.pull.core.base.PullRefreshListener;
import com.iqiyi.snap.common.widget.pull.core.base.Refreshable;

/**
 * 下拉刷新头部基类。状态：0 初始，1 下拉中，2 松手可刷新，3 刷新中，4 刷新完成
 */
public abstract class BaseHeaderView extends FrameLayout implements PullRefreshListener {

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }

    PullRefreshLayout pullLayout;
    private OnRefreshListener onRefreshListener;
    private int state = 0;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void onStateChanged(int state);

    public abstract int getLayoutType();

    public abstract float getSpanHeight();

    public int getState() {
        return state;
    }

    void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        onStateChanged(state);
        // Equal states return early above, so onRefresh fires only on entry into state 3, once per
        // refresh.
        if (state == 3 && onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void setPullRefreshLayout(PullRefreshLayout pullRefreshLayout) {
        this.pullLayout = pullRefreshLayout;
    }

    /** 头部随下拉位移从顶部露出 */
    @Override
    public void setOffset(int offset) {
        // Example: height 80 and offset 30 give translationY -50, so the bottom 30 pixels show;
        // offset 80 shows the whole header.
        setTranslationY(offset - getHeight());
    }

    /** 尺寸确定后按当前位移摆放，未拉动时藏在布局外 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Math.max keeps only downward pulls; an upward, negative moveP counts as 0.
        setOffset(pullLayout == null ? 0 : (int) Math.max(pullLayout.getMoveP(), 0));
    }

    @Override
    public void onOffsetUpdate(float offset) {
        setOffset((int) offset);
    }

    @Override
    public boolean onMove(float offset) {
        if (state != 3) {
            // Span 100: offset 120 gives state 2 and 60 gives state 1; a refresh in progress (3)
            // is left unchanged while dragging.
            setState(offset >= getSpanHeight() ? 2 : 1);
        }
        return false;
    }

    @Override
    public boolean onRelease(float offset) {
        if (pullLayout == null) {
            return false;
        }
        // A release while refreshing holds the header at span height rather than collapsing it.
        if (state == 3 || offset >= getSpanHeight()) {
            applyOffset((int) getSpanHeight());
        } else {
            pullLayout.animateTo(0, new HeaderResetCallback(this, null));
        }
        return true;
    }

    /** 移动到刷新位置，结束后进入刷新状态 */
    void applyOffset(int offset) {
        if (pullLayout != null) {
            // A zero or negative offset falls back to the header's own height as the target.
            pullLayout.animateTo(offset > 0 ? offset : getHeight(), new HeaderRefreshingCallback(this));
        }
    }

    /** 代码触发刷新：未布局时等布局完成 */
    public void startRefresh() {
        // Height 0 means the header has not been laid out, so the move waits for a global layout
        // pass through HeaderLayoutListener.
        if (getHeight() > 0) {
            applyOffset(getHeight());
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, 0));
        }
    }

    public void finishRefresh() {
        finishRefreshWithCallback(null);
    }

    public void finishRefreshWithCallback(Refreshable complete) {
        setState(4);
        if (pullLayout != null) {
            pullLayout.animateTo(0, new HeaderResetCallback(this, complete));
        } else {
            // With no layout to animate, the header resets at once and calls complete directly.
            setState(0);
            if (complete != null) {
                complete.onRefresh();
            }
        }
    }
}
