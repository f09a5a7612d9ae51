/*
 * Footer that follows an upward pull of its PullRefreshLayout, where offsets are negative, and
 * slides up into view by translation. onMove sets state 1 or 2 by whether the pull reached
 * getSpanHeight; onRelease either holds the layout at -spanHeight and enters loading (3), which
 * calls the OnLoadListener, or animates back to 0. finishLoad sets state 4 and animates the layout
 * back from its current offset.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.iqiyi.snap.common.widget.pull.core.base.PullHandler;

/**
 * 上拉加载底部基类。状态：0 初始，1 上拉中，2 松手可加载，3 加载中，4 加载完成
 */
public abstract class BaseFooterView extends FrameLayout implements PullHandler {

    public interface OnLoadListener {
        void onLoad(BaseFooterView baseFooterView);
    }

    PullRefreshLayout pullLayout;
    private OnLoadListener onLoadListener;
    private int state = 0;

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Equal states return early above, so onLoad fires only on entry into state 3, once per
        // load.
        if (state == 3 && onLoadListener != null) {
            onLoadListener.onLoad(this);
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public void setPullRefreshLayout(PullRefreshLayout pullRefreshLayout) {
        this.pullLayout = pullRefreshLayout;
    }

    /** 底部随上拉位移从底部露出，offset 为负 */
    @Override
    public void setOffset(int offset) {
        // Example: height 120 and offset -50 give translationY 70, so 50 pixels of the footer
        // show; at -120 it sits fully in place.
        setTranslationY(offset + getHeight());
    }

    /** 尺寸确定后按当前位移摆放，未拉动时藏在布局外 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Math.min keeps only upward pulls; a positive, downward moveP counts as 0.
        setOffset(pullLayout == null ? 0 : (int) Math.min(pullLayout.getMoveP(), 0));
    }

    @Override
    public void onOffsetUpdate(float offset) {
        setOffset((int) offset);
    }

    @Override
    public boolean onMove(float offset) {
        if (state != 3) {
            // Offsets are negative upward, hence the sign flip: span 100 and offset -120 give 120
            // >= 100, state 2.
            setState(-offset >= getSpanHeight() ? 2 : 1);
        }
        return false;
    }

    @Override
    public boolean onRelease(float offset) {
        if (pullLayout == null) {
            return false;
        }
        // A release while already loading keeps the footer held instead of collapsing it.
        if (state == 3 || -offset >= getSpanHeight()) {
            pullLayout.animateTo(-getSpanHeight(), null);
            setState(3);
        } else {
            pullLayout.animateTo(0, new FooterAnimCallback(this, offset, null));
        }
        return true;
    }

    /** 加载结束：底部收回，内容向上滚过同样的距离以露出新加载的条目 */
    public void finishLoad() {
        setState(4);
        if (pullLayout != null) {
            float start = pullLayout.getMoveP();
            pullLayout.animateTo(0, new FooterAnimCallback(this, start, null));
        } else {
            // Without a layout there is nothing to animate, so the state goes straight back to 0.
            setState(0);
        }
    }
}
