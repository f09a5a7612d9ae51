/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: only what the app calls. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * A frame holding one content view, with a header above it and a footer below it. Pulling the
 * content down past the top (or up past the bottom) drags the header (footer) into view; releasing
 * beyond its height starts a refresh (load), which finishRefresh (finishLoadMore) ends.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private static final float DRAG_RATE = 0.5f;

    protected RefreshInternal mRefreshHeader;
    protected RefreshInternal mRefreshFooter;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private RefreshState state = RefreshState.None;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader instanceof RefreshHeader ? (RefreshHeader) mRefreshHeader : null;
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter instanceof RefreshFooter ? (RefreshFooter) mRefreshFooter : null;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpChildren();
    }

    /** Takes header, footer and content from the children; missing ones come from the creators. */
    private void setUpChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshInternal) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshInternal) child;
            } else if (content == null && !(child instanceof RefreshInternal)) {
                content = child;
            }
        }
        if (mRefreshHeader == null && headerCreator != null) {
            mRefreshHeader = headerCreator.createRefreshHeader(getContext(), this);
            addView(mRefreshHeader.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (mRefreshFooter == null && footerCreator != null) {
            mRefreshFooter = footerCreator.createRefreshFooter(getContext(), this);
            addView(mRefreshFooter.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            if (mRefreshHeader != null) {
                // The stub passes the layout's whole height as maxDragHeight to the header here
                // and to the footer below. The library passes the header or footer height scaled
                // by its maximum drag rate.
                mRefreshHeader.onInitialized(this, headerHeight(), getHeight());
            }
            if (mRefreshFooter != null) {
                mRefreshFooter.onInitialized(this, footerHeight(), getHeight());
            }
        }
        applyOffset(offset, false);
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getHeight();
    }

    private void applyOffset(float value, boolean isDragging) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (mRefreshHeader != null) {
            int h = headerHeight();
            mRefreshHeader.getView().setTranslationY(Math.max(value, 0) - h);
            if (value >= 0) {
                int off = (int) value;
                mRefreshHeader.onMoving(isDragging, h == 0 ? 0 : value / h, off, h, getHeight());
                // In this stub only header moves reach the multi-purpose listener. The library's
                // listener is also told of footer moves, state changes, refresh and load-more.
                if (multiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                    multiPurposeListener.onHeaderMoving((RefreshHeader) mRefreshHeader, isDragging, h == 0 ? 0 : value / h, off, h, getHeight());
                }
            }
        }
        if (mRefreshFooter != null) {
            int h = footerHeight();
            mRefreshFooter.getView().setTranslationY(Math.min(value, 0) + h);
            if (value <= 0) {
                mRefreshFooter.onMoving(isDragging, h == 0 ? 0 : -value / h, (int) -value, h, getHeight());
            }
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, newState);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, newState);
        }
    }

    private void animateTo(float to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> applyOffset((Float) a.getAnimatedValue(), false));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private boolean contentAtTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return content == null || !content.canScrollVertically(1);
    }

    private void tryStartDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dy) > touchSlop
                && ((dy > 0 && enableRefresh && mRefreshHeader != null && contentAtTop())
                || (dy < 0 && enableLoadMore && mRefreshFooter != null && contentAtBottom()))) {
            dragging = true;
            lastY = ev.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev);
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return state != RefreshState.Refreshing && state != RefreshState.Loading;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev);
                if (!dragging) {
                    break;
                }
                // Each pixel of finger travel moves the content by half a pixel, linearly and with
                // no cap. The library damps the pull beyond the header height and stops it at a
                // multiple of that height.
                float next = offset + (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                if ((next > 0 && !enableRefresh) || (next < 0 && !enableLoadMore)) {
                    next = 0;
                }
                applyOffset(next, true);
                if (next > 0) {
                    setState(next >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (next < 0) {
                    setState(-next >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            autoRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            int h = footerHeight();
            mRefreshFooter.onReleased(this, h, getHeight());
            animateTo(-h, null);
            mRefreshFooter.onStartAnimator(this, h, getHeight());
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            animateTo(0, () -> setState(RefreshState.None));
        }
    }

    /** Starts a refresh as if the user had pulled the header out and let go. */
    public boolean autoRefresh() {
        if (!enableRefresh || mRefreshHeader == null || state == RefreshState.Refreshing) {
            return false;
        }
        setState(RefreshState.Refreshing);
        int h = headerHeight();
        mRefreshHeader.onReleased(this, h, getHeight());
        animateTo(h, null);
        mRefreshHeader.onStartAnimator(this, h, getHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(() -> {
            if (state != RefreshState.Refreshing) {
                return;
            }
            setState(RefreshState.RefreshFinish);
            int wait = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, success);
            postDelayed(() -> animateTo(0, () -> setState(RefreshState.None)), Math.max(wait, 0));
        }, delayed);
        return this;
    }

    /**
     * This stub finishes at once. The library's no-argument finishRefresh delays the finish so
     * that a refresh stays shown for a short minimum time after it starts.
     */
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success) {
        postDelayed(() -> {
            if (state != RefreshState.Loading) {
                return;
            }
            setState(RefreshState.LoadFinish);
            int wait = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, success);
            postDelayed(() -> animateTo(0, () -> setState(RefreshState.None)), Math.max(wait, 0));
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }
}
