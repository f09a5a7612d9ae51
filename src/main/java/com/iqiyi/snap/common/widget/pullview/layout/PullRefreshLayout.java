/*
 * Splits added children into a header (any PullRefreshListener) and a footer (any PullHandler).
 * Every other child is left to FlingLayout as content. Each overridden callback routes by the sign
 * of the offset: a positive offset goes to the header and a negative one goes to the footer. A
 * pull in either direction works only once the matching child has been added, because both canPull
 * checks require it to be non-null.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.common.widget.pull.core.base.PullHandler;
import com.iqiyi.snap.common.widget.pull.core.base.PullRefreshListener;
import com.nineoldandroids.animation.Animator;

/**
 * 下拉刷新 / 上拉加载布局：子 view 中的 BaseHeaderView 作为头部，BaseFooterView 作为底部，其余为内容
 */
public class PullRefreshLayout extends FlingLayout implements FlingLayout.Host {

    PullRefreshListener headerListener;
    PullHandler footerHandler;
    Animator headerAnim;
    Animator footerAnim;
    private boolean hasHeader = true;
    private boolean hasFooter = true;
    private boolean headCanPullDown = true;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The header test runs first, so a child that implements both interfaces becomes only the
        // header. A later header or footer replaces the earlier reference, and only the last one
        // added is driven.
        if (child instanceof PullRefreshListener) {
            headerListener = (PullRefreshListener) child;
            headerListener.setPullRefreshLayout(this);
        } else if (child instanceof PullHandler) {
            footerHandler = (PullHandler) child;
            footerHandler.setPullRefreshLayout(this);
        }
        // Header and footer are also added as ordinary children, so they are laid out by
        // FlingLayout like any other view.
        super.addView(child, index, params);
    }

    @Override
    protected boolean isPullDecoration(View child) {
        return child instanceof PullRefreshListener || child instanceof PullHandler;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setHeadCanPullDown(boolean headCanPullDown) {
        this.headCanPullDown = headCanPullDown;
    }

    @Override
    protected boolean canPullDown() {
        // Pulling down needs all three conditions: the header is enabled, it is not blocked by
        // setHeadCanPullDown(false), and a header child exists.
        return hasHeader && headCanPullDown && headerListener != null;
    }

    @Override
    protected boolean canPullUp() {
        return hasFooter && footerHandler != null;
    }

    @Override
    protected void onScroll(float offset) {
        super.onScroll(offset);
        // The header gets the offset floored at 0 and the footer gets it capped at 0, so the idle
        // side always reads 0. For example, an offset of -30.7 gives the header 0 and the footer
        // -30, because the int cast truncates toward zero.
        if (headerListener != null) {
            headerListener.setOffset((int) Math.max(offset, 0));
        }
        if (footerHandler != null) {
            footerHandler.setOffset((int) Math.min(offset, 0));
        }
    }

    @Override
    protected boolean onMoveOffset(float offset) {
        // An offset of exactly 0, or a missing child for that side, reaches neither handler and
        // returns false.
        if (offset > 0 && headerListener != null) {
            return headerListener.onMove(offset);
        }
        if (offset < 0 && footerHandler != null) {
            return footerHandler.onMove(offset);
        }
        return false;
    }

    @Override
    protected boolean onReleaseOffset(float offset) {
        // Release follows the same routing as move, and the handler's own result is returned
        // unchanged.
        if (offset > 0 && headerListener != null) {
            return headerListener.onRelease(offset);
        }
        if (offset < 0 && footerHandler != null) {
            return footerHandler.onRelease(offset);
        }
        return false;
    }
}
